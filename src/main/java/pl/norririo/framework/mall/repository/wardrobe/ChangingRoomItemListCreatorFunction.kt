/*
 * Wires a subject of SqlBuilder values into a stream of WardrobeItem lists: each builder is built
 * to SQL, passed to ChangingRoomItemListCreatorOnNext as a side effect, then loaded as a list.
 */
package pl.norririo.framework.mall.repository.wardrobe

import io.reactivex.Observable
import io.reactivex.subjects.Subject

import pl.norririo.framework.mall.entity.wardrobe.WardrobeItem
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

internal class ChangingRoomItemListCreatorFunction(val repository: WardrobeItemRepository) : (Subject<SqlBuilder>) -> Observable<List<WardrobeItem>> {

    /**
     * flatMapSingle merges the loads, so lists may arrive out of builder order.
     */
    override fun invoke(it: Subject<SqlBuilder>) = it
            .map(ChangingRoomItemListCreatorBuildSql)
            .doOnNext(ChangingRoomItemListCreatorOnNext)
            .flatMapSingle(ChangingRoomItemListCreatorLoadItems(this))

}

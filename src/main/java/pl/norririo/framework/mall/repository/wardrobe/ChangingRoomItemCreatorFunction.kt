/*
 * Wires a subject of SqlBuilder values into a stream of single WardrobeItem results: each builder
 * is built to SQL, handed to ChangingRoomItemCreatorOnNext as a side effect, then loaded through
 * the repository.
 */
package pl.norririo.framework.mall.repository.wardrobe

import io.reactivex.Observable
import io.reactivex.subjects.Subject

import pl.norririo.framework.mall.entity.wardrobe.WardrobeItem
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

internal class ChangingRoomItemCreatorFunction(val repository: WardrobeItemRepository) : (Subject<SqlBuilder>) -> Observable<WardrobeItem> {

    /**
     * flatMapSingle merges the loads, so results may arrive in a different order from the
     * builders.
     */
    override fun invoke(it: Subject<SqlBuilder>) = it
            .map(ChangingRoomItemCreatorBuildSql)
            .doOnNext(ChangingRoomItemCreatorOnNext)
            .flatMapSingle(ChangingRoomItemCreatorLoadItem(this))

}

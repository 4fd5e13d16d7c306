/*
 * Adapts the creator's repository into an RxJava Function, so each RawSql becomes a Single that
 * loads one WardrobeItem through getAndConvertItem.
 */
package pl.norririo.framework.mall.repository.wardrobe

import io.reactivex.SingleSource
import io.reactivex.functions.Function

import pl.norririo.framework.mall.entity.wardrobe.WardrobeItem
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

internal class ChangingRoomItemCreatorLoadItem(private val creator: ChangingRoomItemCreatorFunction) : Function<RawSql, SingleSource<out WardrobeItem>> {

    /**
     * The repository is read through the creator on each call rather than being held here.
     */
    override fun apply(it: RawSql) = creator.repository.getAndConvertItem(it)
}

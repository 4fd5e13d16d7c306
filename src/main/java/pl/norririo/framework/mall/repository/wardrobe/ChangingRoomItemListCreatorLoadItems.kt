/*
 * Adapts the creator's repository into an RxJava Function, so each RawSql becomes a Single that
 * loads and converts a list of WardrobeItem through getAndConvertItems.
 */
package pl.norririo.framework.mall.repository.wardrobe

import io.reactivex.SingleSource
import io.reactivex.functions.Function

import pl.norririo.framework.mall.entity.wardrobe.WardrobeItem
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

internal class ChangingRoomItemListCreatorLoadItems(private val creator: ChangingRoomItemListCreatorFunction) : Function<RawSql, SingleSource<out List<WardrobeItem>>> {
    override fun apply(it: RawSql) = creator.repository.getAndConvertItems(it)
}

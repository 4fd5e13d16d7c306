/*
 * Makes an equality FilterOption that matches whatever column name it is given against the fixed
 * item id.
 */
package pl.norririo.framework.mall.repository.wardrobe

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

internal class LoadItemSqlFilter(private val itemId: Int) : (String) -> FilterOption {

    override fun invoke(it: String) = FilterOption.EQ(it, itemId)

}

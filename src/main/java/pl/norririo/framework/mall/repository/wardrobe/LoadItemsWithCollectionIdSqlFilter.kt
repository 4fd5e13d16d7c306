/*
 * Makes an equality FilterOption that matches whatever column name it is given against the fixed
 * collection id.
 */
package pl.norririo.framework.mall.repository.wardrobe

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

internal class LoadItemsWithCollectionIdSqlFilter(private val collectionId: Int) : (String) -> FilterOption {

    override fun invoke(it: String) = FilterOption.EQ(it, collectionId)

}

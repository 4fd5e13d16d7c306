/*
 * Queries an item's price groups, with every column and the translation at once, filters by group
 * or item, and an order by sequence.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.priceList

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Price list groups of an item, with their translation.
 */
class PriceGroupSqlBuilder : SqlBuilder("price_group") {

    fun withAll() = apply {
        // Left join, so a group with no translation row still appears, with null name and
        // description.
        addJoin("LEFT JOIN price_group_translation ON price_group_translation.price_group_id = price_group.id")
        addColumns(
            "price_group.item_id",
            "price_group_translation.name",
            "price_group_translation.description",
            "price_group.sequence",
            "price_group.reduced_prices"
        )
    }

    fun filterById(filter: (String) -> FilterOption) = apply { addFilterOption(filter("price_group.id")) }

    fun filterByItemId(filter: (String) -> FilterOption) = apply { addFilterOption(filter("price_group.item_id")) }

    /**
     * Orders groups by their stored sequence column.
     */
    fun sortBySequence(sort: (String) -> SortOption) = apply { addSortOption(sort("price_group.sequence")) }
}

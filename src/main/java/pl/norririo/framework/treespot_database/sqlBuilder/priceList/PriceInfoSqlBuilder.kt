/*
 * Queries the price_info table, identified by item_id, for its content text, optionally narrowed
 * by item.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.priceList

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * The price information text of an item; rows are keyed by item_id.
 */
class PriceInfoSqlBuilder : SqlBuilder("price_info") {

    /**
     * Replaces the default id column with item_id.
     */
    override val idColumn = "price_info.item_id"

    fun withName() = apply { addColumns("price_info.content") }

    fun filterByItemId(filter: (String) -> FilterOption) = apply { addFilterOption(filter("price_info.item_id")) }
}

/*
 * Queries prices with translated name and description and their normal and reduced values,
 * optionally narrowed to the price groups of their seasons.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.priceList

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Prices of the seasons, keyed by price_id, with their translation.
 */
class PriceValueSqlBuilder : SqlBuilder("price_value") {

    override val idColumn = "price_value.price_id"

    fun withAll() = apply {
        // Left join, so an untranslated price still appears.
        addJoin("LEFT JOIN price_translation ON price_translation.price_id = price_value.price_id")
        addColumns(
            "price_value.price_season_id",
            "price_translation.name",
            "price_translation.description",
            "price_value.normal_value",
            "price_value.reduced_value"
        )
    }

    /**
     * Prices whose season belongs to the groups the filter picks.
     */
    fun filterByGroupId(filter: (String) -> FilterOption) = apply {
        // Inner join from the price to its season, needed because the group id is stored on
        // price_season, not on price_value.
        addJoin("JOIN price_season ON price_season.id = price_value.price_season_id")
        addFilterOption(filter("price_season.price_group_id"))
    }
}

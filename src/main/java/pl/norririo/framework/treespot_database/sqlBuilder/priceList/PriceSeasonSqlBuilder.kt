/*
 * Queries price seasons of an item or price group, with the season name, its group's
 * reduced_prices flag and its date ranges.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.priceList

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Price seasons, one row per date range of a season, with the reduced_prices flag of its group.
 */
class PriceSeasonSqlBuilder : SqlBuilder("price_season") {

    fun withAll() = apply {
        addJoin("LEFT JOIN price_season_translation ON price_season_translation.price_season_id = price_season.id")
        addJoin("LEFT JOIN price_group ON price_group.id = price_season.price_group_id")
        // One row per date range, so a season with three ranges gives three rows sharing name and
        // flag; a season with none still appears once, with null dates.
        addJoin("LEFT JOIN price_season_date ON price_season_date.price_season_id = price_season.id")
        addColumns(
            "price_season.item_id",
            "price_season_translation.name",
            "price_group.reduced_prices",
            "price_season_date.date_start",
            "price_season_date.date_end"
        )
    }

    fun filterByGroupId(filter: (String) -> FilterOption) = apply { addFilterOption(filter("price_season.price_group_id")) }

    fun filterByItemId(filter: (String) -> FilterOption) = apply { addFilterOption(filter("price_season.item_id")) }
}

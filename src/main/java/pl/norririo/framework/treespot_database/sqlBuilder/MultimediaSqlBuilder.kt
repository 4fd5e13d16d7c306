/*
 * Builds queries over the multimedia table: optional author, item, type and title columns, filters
 * by id, item or type, and an order on the ordinary column, each call adding to one builder and
 * returning it.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Photos, sounds, panoramas and the other multimedia of items.
 */
class MultimediaSqlBuilder : SqlBuilder(MultimediaTable.TABLE_NAME) {

    fun withAuthor() = apply { addColumns("multimedia.author") }

    fun withItemId() = apply { addColumns("multimedia.item_id") }

    fun withType() = apply { addColumns("multimedia.type") }

    fun withTitle() = apply {
        // A left join, so entries without a translation row still come back, with a null title.
        addJoin("LEFT JOIN ${MultimediaTable.Translation.TABLE_NAME} ON ${MultimediaTable.Translation.MULTIMEDIA_ID} = multimedia.id")
        addColumns(MultimediaTable.Translation.TITLE)
    }

    fun filterById(filter: (String) -> FilterOption) = apply { addFilterOption(filter("multimedia.id")) }

    fun filterByItemId(filter: (String) -> FilterOption) = apply { addFilterOption(filter("multimedia.item_id")) }

    /**
     * Filters on the stored MultimediaType id.
     */
    fun filterByType(filter: (String) -> FilterOption) = apply { addFilterOption(filter("multimedia.type")) }

    /**
     * The direction comes from the SortOption the lambda builds around multimedia.ordinary.
     */
    fun sortByOrdinary(sort: (String) -> SortOption) = apply { addSortOption(sort("multimedia.ordinary")) }
}

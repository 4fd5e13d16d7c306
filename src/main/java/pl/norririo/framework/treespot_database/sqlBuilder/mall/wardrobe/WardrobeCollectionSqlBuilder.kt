/*
 * Queries the collection table for collection names, optionally narrowed by collection id through
 * the caller's filter.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.mall.wardrobe

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * The user's changing room collections.
 */
class WardrobeCollectionSqlBuilder : SqlBuilder("collection") {

    fun withName() = apply { addColumns("collection.name") }

    fun filterById(filter: (String) -> FilterOption) = apply { addFilterOption(filter("collection.id")) }
}

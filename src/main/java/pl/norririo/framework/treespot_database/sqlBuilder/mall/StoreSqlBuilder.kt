/*
 * Queries stores, with a translated name through a left join and a category filter through the
 * store_has_category link table.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.mall

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Stores of the mall.
 */
class StoreSqlBuilder : SqlBuilder("store") {

    fun withName() = apply {
        addJoin("LEFT JOIN store_translation ON store_translation.store_id = store.id")
        addColumns("store_translation.name")
    }

    /**
     * The stores that belong to the categories the filter picks.
     */
    fun filterByCategoryId(filter: (String) -> FilterOption) = apply {
        // Inner join, so a store in two picked categories comes back twice.
        addJoin("JOIN store_has_category ON store_has_category.store_id = store.id")
        addFilterOption(filter("store_has_category.store_category_id"))
    }
}

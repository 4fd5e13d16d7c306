/*
 * Each method adds a join, column, filter or sort to an item_category query and returns the
 * builder, so calls chain before buildSql.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.treespot_database.tables.treespotTable.ItemCategoryTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Item categories.
 */
class CategorySqlBuilder : SqlBuilder(ItemCategoryTable.TABLE_NAME) {

    /**
     * The name comes from the translation table through a LEFT JOIN, so categories without a
     * translation row still appear, with a null name.
     */
    fun withName() = apply {
        addJoin("LEFT JOIN ${ItemCategoryTable.Translation.TABLE_NAME} ON ${ItemCategoryTable.Translation.ITEM_CATEGORY_ID} = item_category.id")
        addColumns(ItemCategoryTable.Translation.NAME)
    }

    fun withType() = apply { addColumns("item_category.type") }

    fun withParentId() = apply { addColumns("item_category.parent_id") }

    fun withIcon() = apply { addColumns("item_category.icon") }

    fun withMarker() = apply { addColumns("item_category.marker") }

    /**
     * Each filter lambda receives the qualified column name and returns the FilterOption to add;
     * the two filters below work the same way.
     */
    fun filterById(filter: (String) -> FilterOption) = apply { addFilterOption(filter("item_category.id")) }

    fun filterByParentId(filter: (String) -> FilterOption) = apply { addFilterOption(filter("item_category.parent_id")) }

    fun filterByPublicApp(filter: (String) -> FilterOption) = apply { addFilterOption(filter("item_category.public_app")) }

    /**
     * The category of the items the filter picks.
     */
    fun filterByItemId(filter: (String) -> FilterOption) = apply {
        // The inner JOIN drops categories with no matching item and can repeat a category once for
        // each item the filter keeps.
        addJoin("JOIN item ON item.category_id = item_category.id")
        addFilterOption(filter("item.id"))
    }

    /**
     * The sort lambda receives "item_category.sequence" and returns the SortOption to add.
     */
    fun sortBySequence(sort: (String) -> SortOption) = apply { addSortOption(sort("item_category.sequence")) }
}

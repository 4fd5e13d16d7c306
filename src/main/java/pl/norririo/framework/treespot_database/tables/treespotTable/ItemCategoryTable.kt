/*
 * Names the item category table and its translation columns; ItemSqlBuilder joins on TABLE_NAME.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

object ItemCategoryTable {
    const val TABLE_NAME = "item_category"

    object Translation {
        const val TABLE_NAME = "item_category_translation"
        const val ITEM_CATEGORY_ID = "item_category_translation.item_category_id"
        const val NAME = "item_category_translation.name"
    }
}

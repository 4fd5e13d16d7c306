/*
 * Names the store category table and its translation's title column, qualified by table.
 */
package pl.norririo.framework.treespot_database.tables.mallTable

object StoreCategoryTable {
    const val TABLE_NAME = "store_category"

    object Translation {
        const val TABLE_NAME = "store_category_translation"
        const val TITLE = "store_category_translation.title"
    }
}

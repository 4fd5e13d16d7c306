/*
 * Names the article category table and its translation's name column, qualified by table so it can
 * go straight into a column list.
 */
package pl.norririo.framework.treespot_database.tables.mallTable

object ArticleCategoryTable {
    const val TABLE_NAME = "article_category"

    object Translation {
        const val TABLE_NAME = "article_category_translation"
        const val NAME = "article_category_translation.name"
    }
}

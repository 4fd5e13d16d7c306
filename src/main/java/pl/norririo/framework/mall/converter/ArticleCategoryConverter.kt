/*
 * Maps cursor rows from article_category and its translation onto ArticleCategory entities.
 * convert reads indexes by position in the same order as columns, so an entry added to one must go
 * at the same position in the other.
 */
package pl.norririo.framework.mall.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.mall.entity.ArticleCategory
import pl.norririo.framework.treespot_database.tables.mallTable.ArticleCategoryTable

class ArticleCategoryConverter : ConverterImpl<ArticleCategory>() {
    override fun createInstance(id: Int) = ArticleCategory(id)

    /**
     * The getter builds a new list on every access, so callers cannot change the column set by
     * mutating it.
     */
    override val columns: MutableList<String> get() = mutableListOf(
        "article_category.parent_id",
        "article_category.icon",
        "article_category.bg_image",
        ArticleCategoryTable.Translation.NAME
    )

    override fun convert(cursor: Cursor, entity: ArticleCategory): Int {
        var index = 0
        // takeIfNotDefaultIndex skips a column whose index is not valid, leaving the entity field unchanged.
        indexes[index++].takeIfNotDefaultIndex { entity.parentId = cursor.getInt(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.icon = cursor.getNullableString(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.bg_image = cursor.getNullableString(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.name = cursor.getNullableString(it) }
        // Returns 4, the number of index slots consumed. The counter advances even for skipped
        // columns.
        return index
    }
}

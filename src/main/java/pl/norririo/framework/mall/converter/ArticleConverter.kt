/*
 * Maps joined article, article_translation and article_has_store rows onto Article entities.
 * convert walks indexes by position in the same order as columns, so both lists must stay aligned
 * when a column is added, removed or reordered.
 */
package pl.norririo.framework.mall.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.mall.entity.Article

class ArticleConverter : ConverterImpl<Article>() {
    override fun createInstance(id: Int) = Article(id)

    /**
     * The last three entries differ from the rest. photo_id and store_name carry no table prefix,
     * so the query must expose them under exactly those names. store_id comes from the
     * article_has_store join.
     */
    override val columns: MutableList<String> get() = mutableListOf(
        "article.thumb_id",
        "article_translation.title",
        "article_translation.content",
        "article.date_add",
        "article.date_publish",
        "article.date_expire",
        "photo_id",
        "article_has_store.store_id",
        "store_name"
    )

    override fun convert(cursor: Cursor, entity: Article): Int {
        var index = 0
        indexes[index++].takeIfNotDefaultIndex { entity.thumbId = cursor.getInt(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.title = cursor.getNullableString(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.content = cursor.getNullableString(it) }
        // The three date columns are read through getDate, into dateAdd, datePublish and
        // dateExpire in that order.
        indexes[index++].takeIfNotDefaultIndex { entity.dateAdd = cursor.getDate(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.datePublish = cursor.getDate(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.dateExpire = cursor.getDate(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.photoId = cursor.getInt(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.storeId = cursor.getInt(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.storeName = cursor.getNullableString(it) }
        // Returns 9, one for each column slot walked, whether each slot was read or skipped.
        return index
    }
}

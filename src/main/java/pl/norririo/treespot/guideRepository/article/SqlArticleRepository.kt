/*
 * Turns query rows into Article objects on the IO dispatcher, one per row. getArticle builds a
 * single-article query and goes through getArticles, so both share the same per-row path. On each
 * row the optional interferer fills a fresh attribute map, then PrimitivesArticleConverter builds
 * the article from the reader and that map.
 */
package pl.norririo.treespot.guideRepository.article

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.CursorPrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

/**
 * Reads articles from the item rows of any query that selects the ItemSqlBuilder.withSimple
 * columns; the interferer adds its attributes from the same row.
 */
internal class SqlArticleRepository(private val simpleLoader: SimpleLoader) : ArticleRepository {

    /**
     * Throws when no article has the id.
     */
    override suspend fun getArticle(id: ItemId, requestInterferer: (PrimitivesModifier.() -> Unit)?): Article {
        // The query filters by both id and article type, so an id that belongs to another item
        // type also finds nothing.
        val sql = ItemSqlBuilder()
            .withSimple()
            .filterById { FilterOption.EQ(it, id.rawValue) }
            .filterByType { FilterOption.EQ(it, ItemType.ARTICLE.text) }
            .buildSql()
        return getArticles(sql, requestInterferer).first()
    }

    override suspend fun getArticles(sql: RawSql, requestInterferer: (PrimitivesModifier.() -> Unit)?): List<Article> =
        withContext(DispatcherProvider.IO) {
            // A null cursor gives an empty list, so getArticle then throws on first() just as for
            // an unknown id.
            val cursor = simpleLoader.simpleLoad(sql) ?: return@withContext emptyList()
            // use closes the cursor even when the interferer or the converter throws.
            cursor.use {
                // One reader serves every row, since it reads whichever row the cursor is on.
                val reader = CursorPrimitivesReader(cursor)
                val articles = mutableListOf<Article>()
                while (cursor.moveToNext()) {
                    // A new map per row keeps attributes from leaking between articles; with no
                    // interferer, every article gets an empty map.
                    val customAttributes = HashMap<String, Any>()
                    // The interferer runs before conversion, so the converter sees the attributes
                    // it added.
                    requestInterferer?.invoke(CursorPrimitivesModifier(cursor, customAttributes))
                    articles.add(PrimitivesArticleConverter.convert(reader, customAttributes))
                }
                articles
            }
        }
}

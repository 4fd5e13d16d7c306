/*
 * Declares suspending article lookups, one by item id and one as a list by raw SQL. Each takes an
 * optional PrimitivesModifier receiver lambda, which defaults to null.
 */
package pl.norririo.treespot.guideCommon.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface ArticleRepository {

    suspend fun getArticle(id: ItemId, requestInterferer: (PrimitivesModifier.() -> Unit)? = null): Article

    suspend fun getArticles(sql: RawSql, requestInterferer: (PrimitivesModifier.() -> Unit)? = null): List<Article>
}

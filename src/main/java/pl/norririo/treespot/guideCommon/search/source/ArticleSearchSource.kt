/*
 * Makes articles searchable by name: loadEntities fetches items of the article type from
 * ArticleRepository through a SQL query built by ItemSqlBuilder, and mapToSearchResult turns each
 * Article into a SearchResultArticle whose queryKey is the article name. The Factory keeps the
 * repository and placeholder photo so that each create call builds a new source around them.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle

class ArticleSearchSource(
    val articleRepository: ArticleRepository,
    val noPhoto: Photo,
) : CachedSearchSource<Article>() {

    /**
     * Holds the same two dependencies as the source itself, so every ArticleSearchSource it
     * creates shares one repository and one noPhoto.
     */
    class Factory(
        val articleRepository: ArticleRepository,
        val noPhoto: Photo,
    ) : SourceFactory {

        override fun create(): SearchSource = ArticleSearchSource(
            articleRepository = articleRepository,
            noPhoto = noPhoto,
        )
    }

    /**
     * The icon is the article's medium-size photo, with noPhoto passed along to getPhoto as its
     * second argument.
     */
    override suspend fun mapToSearchResult(entity: Article): SearchResult {
        return SearchResultArticle(
            id = entity.id,
            queryKey = entity.name,
            icon = entity.getPhoto(ImageSize.MEDIUM, noPhoto)
        )
    }

    /**
     * The query keeps the simple column set and only rows whose type equals ItemType.ARTICLE.text.
     * The repository list is copied into a new mutable list before it is returned.
     */
    override suspend fun loadEntities(): List<Article> {
        return articleRepository.getArticles(
            sql = ItemSqlBuilder()
                .withSimple()
                .filterByType { FilterOption.EQ(it, ItemType.ARTICLE.text) }
                .buildSql()
        ).toMutableList()
    }
}

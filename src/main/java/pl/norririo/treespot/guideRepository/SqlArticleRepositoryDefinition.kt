/*
 * Registers SqlArticleRepository over the named SimpleLoader and exposes it as ArticleRepository.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import org.koin.core.qualifier.named
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.article.SqlArticleRepository

/**
 * Each lookup builds a new instance, but every instance shares the single SimpleLoader.
 */
internal fun Module.sqlArticleRepository() = factory<SqlArticleRepository> {
    SqlArticleRepository(simpleLoader = get<SimpleLoader>(named("TreespotDatabaseManager")))
} bind ArticleRepository::class

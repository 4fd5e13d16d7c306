/*
 * Registers the article detail repository, built from the multimedia, category and parameter
 * repositories plus the named SimpleLoader, and exposes it as ArticleDetailRepository.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import org.koin.core.qualifier.named
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideRepository.article.SqlArticleDetailRepository

/**
 * A factory gives each caller a new SqlArticleDetailRepository. Its ParameterRepository and
 * CategoryRepository are shared singletons, while ItemMultimediaRepository, itself a factory, is
 * created fresh for each new instance.
 */
internal fun Module.sqlArticleDetailRepository() = factory<SqlArticleDetailRepository> {
    SqlArticleDetailRepository(
        itemMultimediaRepository = get<ItemMultimediaRepository>(),
        categoryRepository = get<CategoryRepository>(),
        simpleLoader = get<SimpleLoader>(named("TreespotDatabaseManager")),
        parameterRepository = get<ParameterRepository>(),
    )
} bind ArticleDetailRepository::class

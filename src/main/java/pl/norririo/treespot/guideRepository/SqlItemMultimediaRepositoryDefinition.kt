/*
 * Provides ItemMultimediaRepository, backed by SqlItemMultimediaRepository reading through the
 * named SimpleLoader.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import org.koin.core.qualifier.named
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.multimedia.SqlItemMultimediaRepository

/**
 * As a factory, each get builds a new instance, so EventBridgeRepository and
 * SqlArticleDetailRepository each hold their own.
 */
internal fun Module.sqlItemMultimediaRepository() = factory<SqlItemMultimediaRepository> {
    SqlItemMultimediaRepository(simpleLoader = get<SimpleLoader>(named("TreespotDatabaseManager")))
} bind ItemMultimediaRepository::class

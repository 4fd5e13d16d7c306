/*
 * Registers SqlLocationRepository, reading through the named SimpleLoader, and exposes it as
 * LocationRepository.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.guideCommon.location.repository.LocationRepository
import org.koin.core.qualifier.named
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.location.SqlLocationRepository

/**
 * Unlike the article repositories, this is a single, so every LocationRepository user shares one
 * instance created on first request.
 */
internal fun Module.sqlLocationRepository() = single<SqlLocationRepository> {
    SqlLocationRepository(simpleLoader = get<SimpleLoader>(named("TreespotDatabaseManager")))
} bind LocationRepository::class

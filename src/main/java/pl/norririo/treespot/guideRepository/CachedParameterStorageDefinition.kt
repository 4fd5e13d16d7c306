/*
 * Registers one shared CachedParameterStorage, reachable by its own type and as ParameterStorage,
 * reading through the SimpleLoader named TreespotDatabaseManager.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.guideCommon.parameter.ParameterStorage
import org.koin.core.qualifier.named
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.parameter.CachedParameterStorage

/**
 * Because this is a single, SqlParameterRepository, which asks for the concrete
 * CachedParameterStorage, gets the same object that ParameterStorage lookups return.
 */
internal fun Module.cachedParameterStorage() = single<CachedParameterStorage>{
    CachedParameterStorage(
        simpleLoader = get<SimpleLoader>(named("TreespotDatabaseManager"))
    )
} bind ParameterStorage::class

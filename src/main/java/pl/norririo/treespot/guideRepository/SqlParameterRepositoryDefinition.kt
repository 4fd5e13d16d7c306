/*
 * Registers the parameter repository, which pairs the coroutine database loader with the cached
 * parameter storage.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import org.koin.core.qualifier.named
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.treespot.guideRepository.parameter.CachedParameterStorage
import pl.norririo.treespot.guideRepository.parameter.SqlParameterRepository

/**
 * The loader is requested by its concrete type with the TreespotDatabaseManager name, which
 * matches how that definition is declared. CachedParameterStorage resolves to the same singleton
 * that ParameterStorage lookups return.
 */
internal fun Module.sqlParameterRepository() = single<SqlParameterRepository> {
    SqlParameterRepository(
        coroutineSimpleLoader = get<DatabaseCoroutineSimpleLoader>(named("TreespotDatabaseManager")),
        cachedParameterStorage = get<CachedParameterStorage>(),
    )
} bind ParameterRepository::class

/*
 * Supplies the coroutine-based database loader as one shared instance, found by the
 * TreespotDatabaseManager name.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * Named "TreespotDatabaseManager" and bound to CoroutineSimpleLoader, as the repositories look it
 * up.
 */
internal fun Module.databaseCoroutineSimpleLoader() = single<DatabaseCoroutineSimpleLoader>(named("TreespotDatabaseManager")) {
    // TreespotDatabaseManager is passed directly as a value, not resolved from Koin.
    // SqlParameterRepository asks for this instance by its concrete type with the same name.
    DatabaseCoroutineSimpleLoader(databaseManager = TreespotDatabaseManager)
} bind CoroutineSimpleLoader::class

/*
 * Supplies the shared synchronous database loader that seven definitions in this package read
 * through by the TreespotDatabaseManager name.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * Named "TreespotDatabaseManager" and bound to SimpleLoader, as the repositories look it up.
 */
internal fun Module.simpleDatabaseLoader() = single<SimpleDatabaseLoader>(named("TreespotDatabaseManager")) {
    // Uses TreespotDatabaseManager as the database provider, so this loader and the coroutine
    // loader work on the same database object.
    SimpleDatabaseLoader(
        databaseProvider = TreespotDatabaseManager
    )
} bind SimpleLoader::class

package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * Bound unqualified, so lookups using named("TreespotDatabaseManager") do not match this
 * definition.
 */
internal fun Module.simpleDatabaseLoader() = single<SimpleDatabaseLoader> {
    SimpleDatabaseLoader(
        databaseProvider = TreespotDatabaseManager
    )
}

package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * Bound without a qualifier; the named("TreespotDatabaseManager") lookup in sqlParameterRepository
 * does not resolve to this binding.
 */
internal fun Module.databaseCoroutineSimpleLoader() = single<DatabaseCoroutineSimpleLoader> {
    DatabaseCoroutineSimpleLoader(databaseManager = TreespotDatabaseManager)
}

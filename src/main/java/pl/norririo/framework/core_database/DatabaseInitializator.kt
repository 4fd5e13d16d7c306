package pl.norririo.framework.core_database

import android.app.Application
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings

/**
 * What DatabaseApplication.initialize receives: the application and the database feature flags.
 */
data class DatabaseInitializator(
    val app: Application,
    val databaseConfiguration: AbstractDatabaseSettings
)

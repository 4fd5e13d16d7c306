package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import pl.norririo.framework.core_database.main.DatabaseConfiguration

/**
 * What a database manager is initialized with: the application and every database configuration
 * it may open.
 */
data class DatabaseManagerInitializator(
    val app: Application,
    val databaseConfigurations: List<DatabaseConfiguration>
)

/*
 * Process-wide holder for the Application and database settings: initialize stores both from the
 * initializator, and each getter throws LibraryNotInitializedException until that happens. A
 * second initialize call replaces both values, and the fields are not synchronized.
 */
package pl.norririo.framework.core_database

import android.app.Application

import pl.norririo.framework.core.configuration.ModulesInitializator
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.exception.LibraryNotInitializedException

object DatabaseApplication : ModulesInitializator<DatabaseInitializator> {

    val application: Application
        get() = tempApplication ?: throw LibraryNotInitializedException()

    val settings: AbstractDatabaseSettings
        get() = tempSettings ?: throw LibraryNotInitializedException()

    private var tempApplication: Application? = null
    private var tempSettings: AbstractDatabaseSettings? = null

    /**
     * Returns this same object through apply, so the call can be chained.
     */
    override fun initialize(initializator: DatabaseInitializator) = this.apply {
        this.tempApplication = initializator.app
        this.tempSettings = initializator.databaseConfiguration
    }
}

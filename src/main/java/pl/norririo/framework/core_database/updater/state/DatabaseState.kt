package pl.norririo.framework.core_database.updater.state

/**
 * Whether the database tables exist and whether their data has been saved.
 */
data class DatabaseState(
    val structureReady: Boolean = false,
    val dataReady: Boolean = false
)

/*
 * Defines four singleton signals for database update progress: started, finished, populated, or
 * not needed.
 */
package pl.norririo.framework.core_database.databaseManager

sealed class DatabaseEvent {
    object UpdateStarted : DatabaseEvent()
    object UpdateFinished : DatabaseEvent()
    object DatabasePopulated : DatabaseEvent()
    object UpdateNotNeeded : DatabaseEvent()
}

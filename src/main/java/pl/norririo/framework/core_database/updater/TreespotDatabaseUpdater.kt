/*
 * Shared constants for reporting update progress and the final database state.
 */
package pl.norririo.framework.core_database.updater

import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.updater.state.DatabaseState

/**
 * The task states a database update from the API reports, and the state it leaves the database in.
 */
object TreespotDatabaseUpdater {
    val updateCheckTask = TaskState("Sprawdzanie aktualizacji bazy danych", 0)
    val downloadTask = TaskState("Pobieranie danych", 0)
    /**
     * Starts at progress 100 and is marked finished, so it reports a completed task at once.
     */
    val updateNotNeededTask = TaskState("Baza danych jest aktualna", 100).copy(finished = true)
    /**
     * Both flags are true: the tables exist and their data is saved.
     */
    val successState = DatabaseState(structureReady = true, dataReady = true)
}

/*
 * Runs a background task only after the database has been updated. execute checks the manager's
 * wasUpdated flag. It hands over to the BackgroundTask execute only when the flag is true, and
 * otherwise returns without running the task.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager

abstract class AfterUpdateBackgroundTask(
    val databaseManager: AbstractDatabaseManager,
    serviceTask: ServiceTask,
    breakExecutionIfFails: Boolean = false,
    canBeCancelled: Boolean = true,
    showOnNotification: Boolean = true,
    needsInternetConnection: Boolean = false
) : BackgroundTask(
    serviceTask = serviceTask,
    breakExecutionIfFails = breakExecutionIfFails,
    canBeCancelled = canBeCancelled,
    showOnNotification = showOnNotification,
    needsInternetConnection = needsInternetConnection
) {
    override suspend fun execute(
        taskStateReceiver: (TaskState) -> Unit,
        errorReceiver: (TaskServiceState.ERROR) -> Unit
    ) {
        // When wasUpdated is false, neither receiver is called here, so a caller sees no state
        // change or error for the skipped task.
        if (databaseManager.wasUpdated) {
            super.execute(
                taskStateReceiver,
                errorReceiver
            )
        }
    }
}

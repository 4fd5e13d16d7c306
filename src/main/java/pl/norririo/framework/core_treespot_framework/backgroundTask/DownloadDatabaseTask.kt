/*
 * Runs an update of a database manager from its API as a background task that cannot be cancelled
 * and is shown on a notification. Each run builds a default Retrofit from the manager's base URL
 * and application, then passes it to updateFromApi along with the receiver, so task states
 * reported there reach the task system.
 */
package pl.norririo.framework.core_treespot_framework.backgroundTask

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit

class DownloadDatabaseTask(
        serviceTask: ServiceTask,
        val databaseManager: AbstractDatabaseManager
) : BackgroundTask(serviceTask, canBeCancelled = false, showOnNotification = true) {

    override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
        val retrofit = createDefaultRetrofit(databaseManager.baseUrl, databaseManager.application)
        databaseManager.updateFromApi(receiver, retrofit)
    }
}

/*
 * Base for a unit of work run by a task service, with flags that decide failure handling, the
 * cancel button, notification display and whether a connection is required. Subclasses implement
 * doExecute, and execute wraps its state receiver so that each state gets those flags.
 */
package pl.norririo.framework.core.taskSystem

import java.net.MalformedURLException

abstract class BackgroundTask(
    val serviceTask: ServiceTask,
    val breakExecutionIfFails: Boolean = false,
    val canBeCancelled: Boolean = true,
    val showOnNotification: Boolean = true,
    val needsInternetConnection: Boolean = false,
) {

    /**
     * Set by the service when it stops; once true, no further states reach the receiver.
     */
    var isInterrupted = false

    @Throws(MalformedURLException::class)
    open suspend fun execute(
        taskStateReceiver: TaskStateReceiver,
        errorReceiver: ErrorReceiver = { },
    ) = doExecute(
        { receiverInterferer(it, showOnNotification, taskStateReceiver) },
        errorReceiver,
    )

    // Decorates each state with display flags and drops it once the task is interrupted
    internal val receiverInterferer: (TaskState, Boolean, TaskStateReceiver) -> Unit = { taskState, showInProgressBar, trueReceiver ->
        taskState.showInProgressBar =  showInProgressBar
        taskState.showCancelButton = canBeCancelled
        if (!isInterrupted)
            trueReceiver(taskState)
    }

    @Throws(MalformedURLException::class)
    abstract suspend fun doExecute(
        receiver: TaskStateReceiver,
        errorReceiver: ErrorReceiver,
    )

    /**
     * Called by the service when this task throws; by default it does nothing.
     */
    open fun doOnError(
        throwable : Throwable,
    ) { }
}

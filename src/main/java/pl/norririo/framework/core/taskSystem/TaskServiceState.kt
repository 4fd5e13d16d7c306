/*
 * The task service is idle, working through its queue, or failed with a failure and an optional
 * code.
 */
package pl.norririo.framework.core.taskSystem

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class TaskServiceState {

    object IDLE : TaskServiceState()

    /**
     * tasks are the ones still queued, the running one first.
     */
    data class WORKING(val tasks: List<ServiceTask>) : TaskServiceState()

    data class ERROR(val requestFailure: RequestFailure, val code: Int? = null) : TaskServiceState()
}

/*
 * Subscribes to the service state of an emitter, the shared BackgroundTaskEmitter by default, and
 * tells whether a working service holds a database task.
 */
package pl.norririo.framework.core.taskSystem

import io.reactivex.disposables.Disposable

class TaskServiceObserver(private val emitter: TaskEmitter = TaskEmitter.BackgroundTaskEmitter) {

    /**
     * The observer gets the current service state at once and then every change.
     */
    fun observeService(observer: (TaskServiceState) -> Unit): Disposable =
        emitter.serviceStateRelay.observable.subscribe(observer)

    companion object {
        // True when any queued task, running or waiting, has the DATABASE type; an empty queue
        // gives false.
        fun checkIfServiceHasDatabaseTask(serviceState: TaskServiceState.WORKING): Boolean =
            serviceState.tasks.any { it.type == TaskType.DATABASE }
    }
}

/*
 * Two relays: task progress, and service state seeded with IDLE. The push methods forward to them.
 */
package pl.norririo.framework.core.taskSystem

import io.reactivex.subjects.BehaviorSubject
import pl.norririo.framework.core.RxRelay.RxRelay

/**
 * Carries the task service's state and its tasks' progress to whoever observes them. The service
 * state starts as IDLE, so an observer that subscribes before any service runs sees IDLE.
 */
open class TaskEmitter {

    val taskStateRelay = RxRelay<TaskState>()

    /**
     * A BehaviorSubject replays its latest value, so each new observer gets the current state
     * first.
     */
    val serviceStateRelay = RxRelay<TaskServiceState>(BehaviorSubject.createDefault(TaskServiceState.IDLE))

    fun pushTaskState(taskState: TaskState) {
        taskStateRelay.pushToRelay(taskState)
    }

    fun pushServiceState(serviceState: TaskServiceState) {
        serviceStateRelay.pushToRelay(serviceState)
    }

    /**
     * The emitter the app's task service and its observers share.
     */
    object BackgroundTaskEmitter : TaskEmitter()
}

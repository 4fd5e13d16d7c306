/*
 * Tasks and service commands share one parcelable type, so both can travel in the service's
 * Bundle. Commands carry the SERVICE type and fixed string keys that identify them there.
 */
package pl.norririo.framework.core.taskSystem

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A task as it travels to the task service inside a Bundle; the key is its identity there.
 */
interface ServiceTask : Parcelable {
    val key: String
    val type: TaskType
}

/**
 * Requests to the service itself rather than tasks it runs.
 */
@Parcelize
enum class ServiceCommand(override val key: String, override val type: TaskType) : ServiceTask {
    CANCEL_SERVICE("cancelTaskService", TaskType.SERVICE),
    START_ALL_TASKS("startAllTasks", TaskType.SERVICE)
}

/**
 * Given a positive weight, stops the service and drops the tasks sent with it.
 */
val CANCEL: ServiceTask = ServiceCommand.CANCEL_SERVICE

/**
 * Given a positive weight, runs every task the service can load, whatever else the Bundle holds.
 */
val START_ALL: ServiceTask = ServiceCommand.START_ALL_TASKS

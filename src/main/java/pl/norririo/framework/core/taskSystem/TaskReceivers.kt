/*
 * Callback types for task progress and for service errors.
 */
package pl.norririo.framework.core.taskSystem

typealias TaskStateReceiver = (TaskState) -> Unit

typealias ErrorReceiver = (TaskServiceState.ERROR) -> Unit

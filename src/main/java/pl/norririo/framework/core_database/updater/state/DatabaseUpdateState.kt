/*
 * Pairs a fixed DatabaseState with a TaskState that can be reassigned later.
 */
package pl.norririo.framework.core_database.updater.state

import pl.norririo.framework.core.taskSystem.TaskState

data class DatabaseUpdateState(val state: DatabaseState, var taskState: TaskState)

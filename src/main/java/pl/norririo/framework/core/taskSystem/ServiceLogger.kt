/*
 * Debug logging for the task service under one tag; logTasks writes one line per task key.
 */
package pl.norririo.framework.core.taskSystem

import android.util.Log

object ServiceLogger {

    private const val TAG = "TaskService"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logTasks(tasks: List<BackgroundTask>) {
        tasks.forEach { log("Task ${it.serviceTask.key}") }
    }
}

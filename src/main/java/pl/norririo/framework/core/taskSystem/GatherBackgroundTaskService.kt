/*
 * Chooses which tasks a service run should execute from the intent extras, and leaves loading the
 * full task list and stopping the service to subclasses.
 */
package pl.norririo.framework.core.taskSystem

import android.os.Bundle
import androidx.lifecycle.LifecycleService
import pl.norririo.framework.core.extensions.getServiceTaskWeight

abstract class GatherBackgroundTaskService : LifecycleService() {

    protected abstract fun loadTaskList(extras: Bundle): List<BackgroundTask>

    @Suppress("UnusedPrivateMember")
    open fun pickTasks(extras: Bundle): List<BackgroundTask> =
        if (extras getServiceTaskWeight START_ALL > 0)
            loadTaskList(extras)
        else {
            val allAvailableTasks = loadTaskList(extras)
            println("LOADED TASKS " + allAvailableTasks)
            println("EXTRAS " + extras)
            allAvailableTasks
                .filter { extras getServiceTaskWeight it.serviceTask > 0 }
                // Ordered by the weight each task was requested with
                .sortedWith(Comparator { first, second ->
                    (extras getServiceTaskWeight first.serviceTask)
                        .compareTo(extras getServiceTaskWeight second.serviceTask)
                })
                .also {
                    println("FILTERED " + it)
                }
        }.also { println("RESULT " + it) }

    protected abstract fun stopTaskService()
}

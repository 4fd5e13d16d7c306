/*
 * A service that receives a bundle naming tasks. It collects the background tasks of every
 * registered component and lets the base service choose and run them, reporting progress to one
 * shared emitter object. Callers go through start, which wraps the bundle into an intent aimed at
 * this service. The same emitter is what ServiceModule's TaskServiceObserver listens to.
 */
package pl.norririo.treespot.rowerowaMalopolska.service

import android.content.Context
import android.os.Bundle
import pl.norririo.framework.core.extensions.toIntent
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ExecuteBackgroundTaskService
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents

/**
 * The app's task service: runs the tasks the registered components offer for the requested
 * extras and reports their states through [TaskEmitter.BackgroundTaskEmitter], which the
 * settings' view models and [pl.norririo.framework.core.taskSystem.TaskServiceObserver] read.
 */
class BackgroundTaskService : ExecuteBackgroundTaskService() {

    /**
     * A single shared object, so observers built elsewhere see the states of every run of this
     * service.
     */
    override val emitter: TaskEmitter = TaskEmitter.BackgroundTaskEmitter

    /**
     * Every component's tasks in registration order; pickTasks keeps the requested ones.
     */
    override fun loadTaskList(extras: Bundle): List<BackgroundTask> =
        ApplicationComponents.closeRegistration().flatMap { it.getBackgroundTasks(extras) }

    companion object {
        /**
         * Starts the service with the service tasks put into [bundle]; a running service queues
         * them after its current ones.
         */
        fun start(context: Context, bundle: Bundle) {
            // The bundle is turned into an intent for this service class, and it arrives back as
            // the extras given to loadTaskList.
            context.startService(bundle.toIntent<BackgroundTaskService>(context))
        }
    }
}

/*
 * Picks the router-building task from the router type in the settings and hands it to the
 * background executor in a Bundle that carries the service task. Any type other than NAVIGATION
 * leads to the basic router task.
 */
package pl.norririo.framework.guide.router

import android.os.Bundle
import org.koin.core.KoinComponent
import org.koin.core.inject
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

/**
 * Starts the task that builds the router the settings ask for: the navigation router from the
 * route network, or the basic router from the GPX tracks.
 */
object RouterInitializationService : KoinComponent {

    /**
     * Resolved from Koin on first use, so Koin must be started before defaultStart runs.
     */
    private val backgroundTaskExecutor: BackgroundTaskExecutor by inject()

    fun defaultStart() {
        val task = when (TreespotApplication.settings.routerSettings.routerType) {
            RouterType.NAVIGATION -> TreespotTaskConstants.CREATE_NAVIGATION_ROUTER_TASK
            else -> TreespotTaskConstants.CREATE_BASE_ROUTER_TASK
        }
        backgroundTaskExecutor.execute(Bundle().putServiceTask(task))
    }
}

/*
 * Connects the framework's BackgroundTaskExecutor to this app's task service. Every bundle is
 * passed on unchanged, and the service is always started with the application context rather than
 * the caller's.
 */
package pl.norririo.treespot.rowerowaMalopolska.service

import android.os.Bundle
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

/**
 * Hands the requested service tasks to [BackgroundTaskService].
 */
class AppServiceExecutor : BackgroundTaskExecutor {

    override fun execute(bundle: Bundle) {
        BackgroundTaskService.start(TreespotApplication.application, bundle)
    }
}

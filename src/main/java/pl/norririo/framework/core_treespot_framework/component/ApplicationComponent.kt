/*
 * Startup extension points for application modules; only getModules has to be implemented.
 */
package pl.norririo.framework.core_treespot_framework.component

import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

/**
 * A part of the application that registers itself in [ApplicationComponents] and takes part in
 * the application start: its Koin modules, its databases and its tasks. Hooks a component does
 * not need keep their default bodies, which do nothing.
 */
interface ApplicationComponent {

    fun getModules(): List<Module>

    /**
     * Suspends, so a component can create its databases without blocking the caller.
     */
    suspend fun onDatabaseCreation() {}

    /**
     * Receives the application and a server URL from which the component builds its managers.
     */
    fun onDatabaseManagerCreation(application: Application, url: String) {}

    /**
     * extras is passed through for choosing tasks; a component that does not override this
     * contributes no tasks.
     */
    fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = emptyList()

    /**
     * Returning null means the component supplies no service tasks.
     */
    fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? = null

    fun initStartTasks(bundle: Bundle) {}

    fun initializeGlobalListeners(scope: CoroutineScope) {}
}

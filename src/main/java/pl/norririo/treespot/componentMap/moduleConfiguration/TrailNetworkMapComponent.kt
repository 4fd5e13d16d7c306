/*
 * Registers the trail network map feature with ApplicationComponents when androidx.startup calls
 * create. It adds one Koin module and no background tasks, service task provider or start tasks.
 * It declares no initializer dependencies, so startup puts no ordering constraint on it.
 */
package pl.norririo.treespot.componentMap.moduleConfiguration

import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

/**
 * Started by androidx.startup (see the manifest), so the screen's view models are registered with
 * ApplicationComponents before the app resolves them.
 */
class TrailNetworkMapComponent : ApplicationComponent, Initializer<Unit> {

    override fun getModules(): List<Module> = modules

    /**
     * This is declared below getModules but set up in the constructor, so it is ready before any
     * call to getModules.
     */
    private val modules = listOf(
        TrailNetworkMapModule()
    )

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        return listOf()
    }

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? {
        return null
    }

    override fun initStartTasks(bundle: Bundle) {

    }

    override fun create(context: Context) {
        // This same object is both the startup initializer and the registered component. Because
        // create returns Unit, startup stores no value for it.
        ApplicationComponents.registerComponent(this)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()
}

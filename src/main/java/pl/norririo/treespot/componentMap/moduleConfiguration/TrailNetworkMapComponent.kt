package pl.norririo.treespot.componentMap.moduleConfiguration

import android.os.Bundle
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

object TrailNetworkMapComponent : ApplicationComponent {

    override fun getModules(): List<Module> = modules

    /**
     * Built once with the object, so every call to getModules returns the same module instance.
     */
    private val modules = listOf(
        TrailNetworkMapModule()
    )

    /**
     * This component schedules no background work, whatever extras are passed.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        return listOf()
    }

    /**
     * Null means this component adds no service task for synchronization.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? {
        return null
    }

    override fun initStartTasks(bundle: Bundle) {

    }
}

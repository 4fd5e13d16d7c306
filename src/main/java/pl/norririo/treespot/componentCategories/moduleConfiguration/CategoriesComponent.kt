package pl.norririo.treespot.componentCategories.moduleConfiguration

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

class CategoriesComponent : ApplicationComponent, Initializer<Unit> {
    /**
     * Built once when the object is first used, so every getModules call returns the same module
     * instances.
     */
    private val modules = listOf(CategoriesModule.invoke())

    override fun getModules(): List<Module> = modules

    /**
     * This component schedules no background tasks and supplies no service task provider.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = emptyList()

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? = null

    /**
     * Nothing needs to run at startup for categories.
     */
    override fun initStartTasks(bundle: Bundle) {}

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(this)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()
}

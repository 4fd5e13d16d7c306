/*
 * Wires the guide module into the application framework: as an androidx.startup Initializer, its
 * create registers this object with ApplicationComponents, and the remaining overrides are the
 * ApplicationComponent hooks. Those hooks provide the Koin module, create the Treespot database,
 * set up its manager, and supply background and service task providers. Database manager setup
 * wraps a single configuration, built from the application base URL with the planner interferer,
 * in an initializator that TreespotDatabaseManager.initialize receives.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.guide.backgroundTasks.GuideTaskProvider
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer

class GuideComponent : ApplicationComponent, Initializer<Unit> {

    override fun getModules(): List<Module> = listOf(GuideModule())

    override suspend fun onDatabaseCreation() {
        TreespotDatabaseManager.createDatabase()
    }

    override fun onDatabaseManagerCreation(application: Application, url: String) {
        // Exactly one configuration is built, and PlannerInterferer is its only interferer.
        val configuration =
            DatabaseConfiguration(
                basePort = 45,
                baseUrl = TreespotApplication.baseUrl,
                interferers = mutableListOf<DatabaseInterferer>(PlannerInterferer)
            )

        val initializator =
            DatabaseManagerInitializator(application, listOf(configuration))
        TreespotDatabaseManager.initialize(initializator)
    }

    /**
     * extras reaches only the offline map tasks, which read their area from it.
     */
    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        return GuideTaskProvider(extras).tasks
    }

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider {
        // Service tasks come from GuideSerivceTaskProvider, built on the given preferences.
        return GuideSerivceTaskProvider(preferences)
    }

    /**
     * Adds no start tasks; the bundle is ignored.
     */
    override fun initStartTasks(bundle: Bundle) {}

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(this)
    }

    /**
     * Empty, so androidx.startup runs this initializer without waiting on any other.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()
}

/*
 * Joins the task providers of the application components into one provider. Each query is put to
 * every component provider in list order, and their answers are concatenated. The set of providers
 * is fixed once at construction, and every component provider gets the same preferences object.
 */
package pl.norririo.treespot.rowerowaMalopolska.service

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider

/**
 * The service tasks of every component that has a task provider, joined in registration order.
 */
class AppServiceTaskProvider(
    components: List<ApplicationComponent>,
    synchronizationPreferences: SynchronizationPreferences
) : ServiceTaskProvider {

    /**
     * Components whose getServiceTaskProvider returns null offer no tasks and are dropped here, so
     * an empty result means no component offered a provider.
     */
    private val providers = components.mapNotNull { it.getServiceTaskProvider(synchronizationPreferences) }

    /**
     * This is a getter, not a stored list: every read asks each provider again and builds a new
     * list.
     */
    override val allServiceTasks: List<Pair<ServiceTask, Int>>
        get() = providers.flatMap { it.allServiceTasks }

    override fun getOfflineDataServiceTasks(): List<Pair<ServiceTask, Int>> =
        providers.flatMap { it.getOfflineDataServiceTasks() }

    /**
     * flatMap only concatenates, so a task offered by two providers appears twice.
     */
    override fun getSynchronizedServiceTasks(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>> =
        providers.flatMap { it.getSynchronizedServiceTasks(offlineDataType) }

    override fun getServiceTasksForType(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>> =
        providers.flatMap { it.getServiceTasksForType(offlineDataType) }

    override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> =
        providers.flatMap { it.getServiceTasksForDatabase(database) }
}

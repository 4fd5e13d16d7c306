/*
 * Supplies weighted task lists at several scopes: every task, all offline data, one offline data
 * type in two variants, or one database. The list type matches what the Synchronize view effects
 * carry, so a result can be passed to them unchanged.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType

/**
 * Service tasks, each paired with an Int weight, that the task service runs.
 */
interface ServiceTaskProvider {
    val allServiceTasks: List<Pair<ServiceTask, Int>>

    fun getOfflineDataServiceTasks(): List<Pair<ServiceTask, Int>>

    fun getSynchronizedServiceTasks(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>>

    fun getServiceTasksForType(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>>

    fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>>
}

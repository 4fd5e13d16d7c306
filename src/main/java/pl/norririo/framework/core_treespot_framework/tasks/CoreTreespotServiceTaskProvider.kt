/*
 * Builds lists of service tasks, each paired with an Int, for the task system. The full list puts
 * the tasks of every TreespotDatabase value first and the offline-data tasks after them. Offline
 * tasks are gathered per OfflineDataType, but only for types the synchronization preferences mark
 * as synchronized. Each handled type maps to one of five abstract hooks that subclasses supply.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.model.OfflineDataType

abstract class CoreTreespotServiceTaskProvider(
    private val synchronizationPreferences: SynchronizationPreferences
) : ServiceTaskProvider {

    /**
     * This is a getter, so the list is rebuilt on every read and follows the current
     * synchronization preferences.
     */
    override val allServiceTasks: List<Pair<ServiceTask, Int>> get() {
        val list = mutableListOf<Pair<ServiceTask, Int>>()
        // The offline tasks are appended once, after the tasks of every database value.
        TreespotDatabase.values().forEach {
            list.addAll(getServiceTasksForDatabase(it))
        }
        list.addAll(getOfflineDataServiceTasks())
        return list
    }

    override fun getOfflineDataServiceTasks(): List<Pair<ServiceTask, Int>> {
        val list = mutableListOf<Pair<ServiceTask, Int>>()
        OfflineDataType.values().forEach {
            list.addAll(getSynchronizedServiceTasks(it))
        }
        return list
    }

    /**
     * Returns an empty list for a type that is not synchronized, so that type's tasks are left out
     * of the offline list.
     */
    override fun getSynchronizedServiceTasks(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>> {
        val list = mutableListOf<Pair<ServiceTask, Int>>()
        if (synchronizationPreferences.isSynchronized(offlineDataType)) {
            list.addAll(
                getServiceTasksForType(offlineDataType)
            )
        }
        return list
    }


    override fun getServiceTasksForType(offlineDataType: OfflineDataType): List<Pair<ServiceTask, Int>> {
        val list = mutableListOf<Pair<ServiceTask, Int>>()

        // Any type without its own branch falls to else and adds nothing. If no type is
        // synchronized, the offline part of the full list is empty.
        when (offlineDataType) {
            OfflineDataType.PHOTOS -> {
                list.addAll(getOfflinePhotoTasks())
            }
            OfflineDataType.QUEST_MULTIMEDIA -> {
                list.addAll(getQuestMultimediaTasks())
            }
            OfflineDataType.AUDIO_GUIDE_MULTIMEDIA -> {
                list.addAll(getAudioGuideMultimediaTasks())
            }
            OfflineDataType.PANORAMAS -> {
                list.addAll(getPanoramasTasks())
            }
            OfflineDataType.MAP -> {
                list.addAll(getMapOfflineTasks())
            }
            else -> {
                /* NO SERVICE TASK HERE */
            }
        }
        return list
    }

    abstract fun getOfflinePhotoTasks(): List<Pair<ServiceTask, Int>>

    abstract fun getQuestMultimediaTasks(): List<Pair<ServiceTask, Int>>

    abstract fun getAudioGuideMultimediaTasks(): List<Pair<ServiceTask, Int>>

    abstract fun getPanoramasTasks(): List<Pair<ServiceTask, Int>>

    abstract fun getMapOfflineTasks(): List<Pair<ServiceTask, Int>>

}

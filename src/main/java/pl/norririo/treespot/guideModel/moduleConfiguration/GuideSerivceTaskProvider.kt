/*
 * Tells the core service task provider which tasks the guide module schedules, each paired with an
 * Int. Picture downloads and map downloads are listed, while the quest multimedia, audio guide
 * multimedia and panorama lists are empty.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.database.TreespotDatabase
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

class GuideSerivceTaskProvider(synchronizationPreferences: SynchronizationPreferences) :
    CoreTreespotServiceTaskProvider(synchronizationPreferences) {

    override fun getOfflinePhotoTasks(): List<Pair<ServiceTask, Int>> {
        // One entry: the picture download task, paired with 2.
        return listOf(TreespotTaskConstants.DOWNLOAD_PICTURES_TASK to 2)
    }

    override fun getQuestMultimediaTasks(): List<Pair<ServiceTask, Int>> {
        return emptyList()
    }

    override fun getAudioGuideMultimediaTasks(): List<Pair<ServiceTask, Int>> {
        return emptyList()
    }

    override fun getPanoramasTasks(): List<Pair<ServiceTask, Int>> {
        return emptyList()
    }

    override fun getMapOfflineTasks(): List<Pair<ServiceTask, Int>> {
        return listOf(TreespotTaskConstants.DOWNLOAD_MAP_TASK to 1)
    }

    /**
     * Only the NORMAL database gets the fixed TreespotTasks list; any other database value gets no
     * service tasks.
     */
    override fun getServiceTasksForDatabase(database: TreespotDatabase): List<Pair<ServiceTask, Int>> {
        return if (database == TreespotDatabase.NORMAL) TreespotTasks.tasks else emptyList()
    }
}

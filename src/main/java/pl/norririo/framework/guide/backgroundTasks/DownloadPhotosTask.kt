/*
 * Runs a background task that fills the image cache with image-type multimedia, category icons and
 * category markers, skipping the run when synchronization is limited to Wi-Fi and the device is
 * not on Wi-Fi. doExecute makes that check and then calls downloadPhotos. downloadPhotos reads
 * three lists from the repositories and downloads them one after another in a fixed order (photos,
 * icons, markers). All three phases share one progress counter and one throttle, so the caller
 * sees a single rising progress value.
 */
package pl.norririo.framework.guide.backgroundTasks

import org.koin.android.ext.android.inject
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_treespot_framework.backgroundTask.downloadingPhotoTask
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.entities.Multimedia
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.framework.guide.repository.CategoryRepository
import pl.norririo.framework.guide.repository.multimediaRepository.MultimediaRepository
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.android_utils_library.isConnectedViaWiFi
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * Zadanie pobierające zdjęcia oraz ikony i markery kategorii
 */
class DownloadPhotosTask : BackgroundTask(
    TreespotTaskConstants.DOWNLOAD_PICTURES_TASK
) {


    /**
     * Resolved lazily through Koin from the application object, so it is first looked up when
     * doExecute reads it.
     */
    private val synchronizationPreferences: SynchronizationPreferences by TreespotApplication.application.inject()

    /**
     * When Wi-Fi-only sync is on and the device is not on Wi-Fi, the method returns without
     * downloading anything and without calling receiver.
     */
    override suspend fun doExecute(receiver: (progress: TaskState) -> Unit, errorReceiver: (error: TaskServiceState.ERROR) -> Unit) {
        if (synchronizationPreferences.synchronizeOverWifiOnly()) {
            if (TreespotApplication.application.isConnectedViaWiFi()) {
                downloadPhotos(receiver)
            }
        } else {
            downloadPhotos(receiver)
        }
    }

    /**
     * Pobiera listę wszystkich multimediów będących zdjęciami
     */
    private fun getPhotoList(): List<Multimedia> = MultimediaRepository().simpleGetAndConvertItems(MultimediaSqlBuilder().withType().buildSql(false)).filter { it.type == MultimediaType.IMAGE }

    /**
     * Pobiera listę wszystkich kategorii z ikonami
     */
    private fun getCategoryList(): List<ItemCategory> = CategoryRepository().simpleGetAndConvertItems(CategorySqlBuilder().withIcon().buildSql()).filter { it.icon }

    /**
     * Pobiera listę wszystkich kategorii z markerami
     */
    private fun getCategoryMarkers(): List<ItemCategory> =
            CategoryRepository().simpleGetAndConvertItems(CategorySqlBuilder().withName().withMarker().buildSql()).filter { it.marker }


    /**
     * Pobieranie zdjęć, ikon i markerów kategorii do pamięci podręcznej
     */
    suspend fun downloadPhotos(receiver: (progress: TaskState) -> Unit) {
        // -1 means nothing has been reported yet, so the first downloaded item always sends a
        // progress update.
        var lastReportedProgress = -1
        val photoList = getPhotoList()
        val categoryList = getCategoryList()
        val markerList = getCategoryMarkers()
        // The sum is the shared denominator for all three phases. If every list is empty, no loop
        // body runs, so calcProgress is never called with a zero total.
        val totalLoads = photoList.size + categoryList.size + markerList.size
        val imageManager = TreespotApplication.imageManager
        photoList.forEachIndexed { index, item ->
            val url = UrlProvider.getItemPictureUrl(item.id, TreespotApplication.settings.photoSize)
            imageManager.downloadToCache(url)
            val currentProgress = TaskState.calcProgress(index, totalLoads)
            // An update is sent only when progress has risen by at least 4 since the last report.
            // For example, after 8 is reported, 9 to 11 are skipped and 12 is sent.
            if (currentProgress - lastReportedProgress >= 4 || lastReportedProgress == -1) {
                lastReportedProgress = currentProgress
                receiver(downloadingPhotoTask.copy(progress = currentProgress))
            }
        }

        // Icons continue the photo numbering. With 10 photos, the first icon is counted as
        // position 10 of the total.
        categoryList
            .forEachIndexed { index, item ->
                val url = UrlProvider.getCategoryIconUrl(item.id, TreespotApplication.settings.defaultCategoryIconSize)
                imageManager.downloadToCache(url)
                val currentProgress = TaskState.calcProgress(index + photoList.size, totalLoads)
                if (currentProgress - lastReportedProgress >= 4 || lastReportedProgress == -1) {
                    lastReportedProgress = currentProgress
                    receiver(downloadingPhotoTask.copy(progress = currentProgress))
                }
            }

        // Markers come after photos and icons. With 10 photos and 5 icons, the first marker is
        // counted as position 15.
        markerList
            .forEachIndexed { index, item ->
                val url = UrlProvider.getCategoryMarkerUrl(item.id, TreespotApplication.settings.defaultMarkerIconSize)
                imageManager.downloadToCache(url)
                // Reuses lastReportedProgress from the earlier loops, so the 4-step throttle
                // carries across phase boundaries instead of restarting.
                val currentProgress = TaskState.calcProgress(index + photoList.size + categoryList.size, totalLoads)
                if (currentProgress - lastReportedProgress >= 4 || lastReportedProgress == -1) {
                    lastReportedProgress = currentProgress
                    receiver(downloadingPhotoTask.copy(progress = currentProgress))
                }
            }

    }

}

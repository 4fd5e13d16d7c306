/*
 * Lists the framework's service tasks as enum constants, each with a string key and a TaskType
 * category. Parcelize lets a constant be passed as a Parcelable, and toString returns the key.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import kotlinx.android.parcel.Parcelize
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

@Parcelize
enum class TreespotTaskConstants(override val key: String, override val type: TaskType) : ServiceTask {
    UPDATE_DATABASE_TASK("updateDatabaseTask", TaskType.DATABASE),
    DOWNLOAD_PICTURES_TASK("downloadPicturesTask", TaskType.OFFLINE_PHOTOS),
    DOWNLOAD_AUDIO_TASK("downloadAudioTask", TaskType.OFFLINE_MULTIMEDIA),
    DOWNLOAD_PANORAMA_TASK("downloadPanoramaTask", TaskType.OFFLINE_MULTIMEDIA),
    DOWNLOAD_MAP_TASK("downloadMapTask", TaskType.OFFLINE_MAP),
    DOWNLOAD_AMISTAD_MAP_TASK("downloadAmistadMapTask", TaskType.OFFLINE_MAP),
    CREATE_NAVIGATION_ROUTER_TASK("createNavigationRouterTask", TaskType.MAP),
    CREATE_ANY_ROUTER_TASK("createAnyRouterTask", TaskType.MAP),
    CREATE_BASE_ROUTER_TASK("createBaseRouterTask", TaskType.MAP),
    CLEAR_IMAGE_CACHE("clearImageCache", TaskType.MULTIMEDIA),
    LOAD_GPX_FILES("loadGpxFiles", TaskType.MAP),
    EXTRACT_AUDIO_FILES("extractAudioFiles", TaskType.MAP),
    LOAD_ROUTER_PARAM_COLORS("loadRouterParamColors", TaskType.MAP),
    DOWNLOAD_GPX_TASK("downloadGpxTask", TaskType.MAP);

    /**
     * Returns the key instead of the enum name, so DOWNLOAD_GPX_TASK prints as downloadGpxTask.
     */
    override fun toString(): String {
        return key
    }
}

package pl.norririo.framework.guide.backgroundTasks

import java.io.File
import pl.norririo.framework.core.assets.Assets
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ErrorReceiver
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core.taskSystem.TaskStateReceiver
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.treespot.coretreespotbridge.gpx.GpxConverter

/**
 * Copies the GPX files bundled in the assets' gpx directory to the directory the GPX loaders
 * read; a file already there is kept.
 */
class ExtractGpxFromAssetsTask : BackgroundTask(TreespotTaskConstants.LOAD_GPX_FILES, showOnNotification = false) {

    /**
     * Uses the same copy loop as the audio extraction, applied to GPX files. The asset folder and
     * the target directory share the converter's gpxDirectory name, and the target is resolved
     * through Assets.getDirPath. The interrupt flag is checked before each file.
     */
    override suspend fun doExecute(receiver: TaskStateReceiver, errorReceiver: ErrorReceiver) {
        val assets = Core.appContext.assets
        // mkdirs makes sure the directory exists before any file is written into it. Its result is
        // ignored.
        val directory = File(Assets.getDirPath(Core.appContext, GpxConverter.gpxDirectory)).apply { mkdirs() }
        // If the asset folder is absent the list is empty, and the task ends with nothing
        // reported.
        val names = assets.list(GpxConverter.gpxDirectory).orEmpty()
        names.forEachIndexed { index, name ->
            if (isInterrupted) return
            // Progress is computed from the index before the copy, so it counts files started.
            receiver(extractingGpxTask.copy(progress = TaskState.calcProgress(index, names.size)))
            val file = File(directory, name)
            // A name already present is skipped without comparing contents, so bundled files never
            // overwrite existing ones.
            if (!file.exists()) {
                assets.open("${GpxConverter.gpxDirectory}/$name").use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }

    private companion object {
        /**
         * This is the label shown with progress; each report is a copy of it carrying the progress
         * value.
         */
        val extractingGpxTask = TaskState("Rozpakowywanie tras GPX", 0)
    }
}

/*
 * After a data update, refreshes the GPX track files of every simple item and then restarts router
 * initialization. It loads the items with their modification dates. For each one it calls
 * GpxDownloader with the id, the date and the base URL. It then deletes the disk files that
 * GpxFileManager reports for removal for that id, logging each one. Progress is posted in steps of
 * at least four.
 */
package pl.norririo.framework.guide.backgroundTasks

import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.types.ItemType
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.AfterUpdateBackgroundTask
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.gpxTask
import pl.norririo.framework.guide.converters.SimpleItemConverter
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateModify
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.guide.router.RouterInitializationService
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.treespot.coretreespotbridge.gpx.GpxDownloader
import pl.norririo.treespot.coretreespotbridge.gpx.GpxFileManager
import pl.norririo.treespot.coretreespotbridge.gpx.GpxLogger
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class DownloadGpxTask(databaseManager: AbstractDatabaseManager, val database: ControlledDatabase) :
    AfterUpdateBackgroundTask(
        databaseManager,
        TreespotTaskConstants.DOWNLOAD_GPX_TASK,
        needsInternetConnection = true,
        showOnNotification = true
    ) {

    override suspend fun doExecute(receiver: TaskState.() -> Unit,
                                   errorReceiver: TaskServiceState.ERROR.() -> Unit) {
        // Only SIMPLE_ITEM rows are read, together with the modification date that each download
        // needs.
        val itemPoints =
            ItemRepository(SimpleItemConverter())
                .simpleGetAndConvertItems(ItemSqlBuilder().filterByType { FilterOption.EQ(it, ItemType.SIMPLE_ITEM) }.withDateModify().buildSql())
        val gpxFileManager = GpxFileManager()
        // The listing is taken once before any download, so findFilesToRemove always works on the
        // state of the directory before this run.
        val diskFiles = gpxFileManager.getGpxFiles(gpxFileManager.gpxDirectory)
        var lastProgress = -1
        itemPoints.forEachIndexed { i, it ->
            val calcProgress = TaskState.calcProgress(i, itemPoints.size)
            GpxDownloader.download(it.id, it.dateModify, TreespotApplication.baseUrl)
            gpxFileManager.findFilesToRemove(diskFiles, it.id).forEach { file ->
                GpxLogger.logRemovingFile(file)
                file.delete()
            }
            // The first item always posts; after that, progress is posted only when it has moved
            // at least 4 above the last posted value.
            if (calcProgress.minus(lastProgress) >= 4 || lastProgress == -1) {
                receiver.invoke(gpxTask.copy(progress = calcProgress))
                lastProgress = calcProgress
            }
        }
        // Reached only after the loop has gone through every item.
        RouterInitializationService.defaultStart()
    }
}

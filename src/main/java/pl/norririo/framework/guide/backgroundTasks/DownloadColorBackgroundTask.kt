/*
 * Loads the data used to colour route segments and keeps it in ColorParamMemory. The first part is
 * a value-to-name map from the local enum parameters of the configured colour parameter id. The
 * second is the raw colour JSON read from the server. The task is identified by a Parcelable
 * ServiceTask carrying a key and a type.
 */
package pl.norririo.framework.guide.backgroundTasks

import android.os.Parcel
import android.os.Parcelable
import java.net.URL
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core.taskSystem.TaskType
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.repository.param.EnumParamRepository
import pl.norririo.framework.guide.router.ColorParamMemory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.param.EnumParamSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class DownloadColorBackgroundTask : BackgroundTask(DownloadColorTask(), needsInternetConnection = true) {

    companion object {

        /**
         * Default key of DownloadColorTask, used when no key is given.
         */
        val KEY = "download_color_task"

        class DownloadColorTask(override val key: String = KEY, override val type: TaskType = TaskType.LOADING_DATA) :
            ServiceTask {

            /**
             * Reads the key and then the type name, in the same order writeToParcel writes them.
             * It throws if either string is null or if the name matches no TaskType.
             */
            constructor(parcel: Parcel) : this(parcel.readString()!!, TaskType.valueOf(parcel.readString()!!))

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(key)
                parcel.writeString(type.name)
            }

            override fun describeContents(): Int = 0

            /**
             * The CREATOR that Parcelable requires for rebuilding instances from a Parcel.
             */
            companion object CREATOR : Parcelable.Creator<DownloadColorTask> {
                override fun createFromParcel(parcel: Parcel): DownloadColorTask {
                    return DownloadColorTask(parcel)
                }

                override fun newArray(size: Int): Array<DownloadColorTask?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override suspend fun doExecute(receiver: TaskState.() -> Unit,
                                   errorReceiver: TaskServiceState.ERROR.() -> Unit) {
        val colorParamId = TreespotApplication.settings.routerSettings.segmentColorParamId
        val colorsSql = EnumParamSqlBuilder().withValue().withName()
            .filterByParamId { FilterOption.EQ(it, colorParamId) }
            .removeDistinct()
            .buildSql()
        // Replaces the whole map, keyed by value. If two rows share a value, the later row's name
        // wins.
        ColorParamMemory.names = EnumParamRepository().simpleGetAndConvertItems(colorsSql).associateTo(HashMap()) { it.value to it.name }
        val url = "${TreespotDatabaseManager.baseUrl}/update/colors"
        // A blocking network read; any failure propagates out of doExecute. By then the names map
        // has already been replaced, while paramsJson keeps its previous content.
        ColorParamMemory.paramsJson = URL(url).readText()
    }
}

/*
 * Supplies Treespot-specific steps to AbstractDatabaseManager. It fetches the server's update
 * times through UpdateApi and downloads the zipped update data, then parses it into UpdateModel
 * objects. It compares and stores the four timestamps in the base class's memory and announces
 * finished updates. The base class receives GlobalScope and a new GuideDatabaseStructureChecker.
 */
package pl.norririo.framework.treespot_database

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.InputStream
import java.util.Scanner
import java.util.zip.ZipInputStream

import kotlinx.coroutines.GlobalScope

import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.updateService.UpdateFinishedGateway
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.treespot_database.network.UpdateApi
import pl.norririo.library.state.ResponseModel

import retrofit2.Call
import retrofit2.Retrofit

object TreespotDatabaseManager :
    AbstractDatabaseManager(GlobalScope, GuideDatabaseStructureChecker()) {

    const val name = "TreespotDatabaseManager"

    override fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel> {
        return retrofit.create(UpdateApi::class.java).fetchLastUpdateTime()
    }

    override fun fetchData(retrofit: Retrofit): ResponseModel<List<UpdateModel>> {
        // execute() runs the request synchronously on the calling thread, so the caller must
        // already be off the main thread.
        val response = retrofit.create(UpdateApi::class.java).fetchData().execute()
        val inputStream: InputStream? = response.body()?.byteStream()

        return if (inputStream != null) {
            val zipStream = ZipInputStream(inputStream)
            // The archive holds a single JSON entry
            zipStream.nextEntry
            val sb = StringBuilder()
            val s = Scanner(zipStream)
            // nextLine drops line breaks, so lines are joined without separators. That suits JSON,
            // where newlines are only whitespace between tokens.
            while (s.hasNextLine()) {
                sb.append(s.nextLine())
            }
            val jsonStr = sb.toString()
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val type = Types.newParameterizedType(List::class.java, UpdateModel::class.java)
            val adapter = moshi.adapter<List<UpdateModel>>(type)
            val updateModels = adapter.fromJson(jsonStr)!!
            ResponseModel.Success(updateModels)
        } else {
            // A response with no body becomes a Failure carrying an IllegalStateException instead
            // of throwing.
            ResponseModel.Failure(IllegalStateException())
        }
    }

    override fun compareTime(timeModel: UpdateTimeModel): Boolean  = with(timeModel) {
        // Elvis binds tighter than !=, so a missing server time counts as 0. The result is true if
        // any of the four times differs. For example, with memory 5/0/3/6 and a server model of
        // 5/null/3/7, only the route time differs (7 against 6), so an update is reported.
        lastModifiedTime ?: 0L != memory.lastModifiedTime
                || lastModifiedStoreTime ?: 0L != memory.lastModifiedStoreTime
                || lastModifiedContentTime ?: 0L != memory.lastModifiedContentTime
                || lastModifiedRouteTime ?: 0L != memory.lastModifiedRouteTime
    }

    /**
     * Missing times are stored as 0, the same fallback compareTime uses. Comparing the same model
     * again therefore gives false.
     */
    override fun saveUpdateTime(timeModel: UpdateTimeModel) {
        memory.lastModifiedTime = timeModel.lastModifiedTime ?: 0L
        memory.lastModifiedStoreTime = timeModel.lastModifiedStoreTime ?: 0L
        memory.lastModifiedContentTime = timeModel.lastModifiedContentTime ?: 0L
        memory.lastModifiedRouteTime = timeModel.lastModifiedRouteTime ?: 0L
    }

    /**
     * Two results are pushed, "update finished" first and then "database switched", in that order.
     */
    override fun notifyDatabaseUpdated() {
        UpdateFinishedGateway.pushNewUpdateResult("action_update_finished")
        UpdateFinishedGateway.pushNewUpdateResult("action_database_switched")
    }
}

/*
 * Retrofit interface for two GET paths relative to the base URL. @Streaming on fetchData streams
 * the body from the connection instead of buffering it.
 */
package pl.norririo.framework.treespot_database.network

import okhttp3.ResponseBody
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming

/**
 * The guide database update API: the last modification times, and the data as a zipped JSON list
 * of tables.
 */
interface UpdateApi {

    @GET("update/time")
    fun fetchLastUpdateTime(): Call<UpdateTimeModel>

    @Streaming
    @GET("update/data")
    fun fetchData(): Call<ResponseBody>
}

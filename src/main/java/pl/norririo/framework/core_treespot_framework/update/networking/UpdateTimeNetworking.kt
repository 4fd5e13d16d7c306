/*
 * A new UpdateApi service is created from Retrofit on every call. Its single response is mapped
 * into an UpdateTimeResponse, so callers branch on a value instead of catching exceptions.
 */
package pl.norririo.framework.core_treespot_framework.update.networking

import pl.norririo.framework.core_treespot_framework.update.UpdateTimeResponse
import pl.norririo.framework.treespot_database.network.UpdateApi
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import retrofit2.Retrofit

/**
 * Asks the database update API for the server's last modification times.
 */
class UpdateTimeNetworking(private val retrofit: Retrofit) {

    /**
     * Runs the request on the calling thread; an unsuccessful or empty response is a
     * ServerError, a thrown exception a Failure.
     */
    fun getUpdateTime(): UpdateTimeResponse = try {
        // execute is Retrofit's blocking call, so getUpdateTime must run off Android's main
        // thread.
        val response = retrofit.create(UpdateApi::class.java).fetchLastUpdateTime().execute()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            UpdateTimeResponse.Success(body)
        } else {
            UpdateTimeResponse.ServerError
        }
    } catch (exception: Exception) {
        // Any Exception, whether from the network or from converting the body, becomes a Failure
        // that wraps it.
        UpdateTimeResponse.Failure(RequestFailure(exception))
    }
}

/*
 * Runs a Retrofit call synchronously on the calling thread and turns the outcome into one result
 * type T chosen by subclasses. A successful response's body text goes to createSuccessResponse,
 * and a non-success response's error body goes to createServerError. Any throwable becomes
 * createFailure, including a null success body and errors thrown by either create method.
 */
package pl.norririo.framework.core.network

import java.io.IOException

import okhttp3.ResponseBody

import pl.norririo.library.mvvm.architecture.error.RequestFailure

import retrofit2.Call

abstract class NetworkResponseFactory<T> {

    fun executeAndParseCall(callCreator: () -> Call<ResponseBody>): T {
        return try {
            val response = callCreator().execute()
            if (response.isSuccessful) {
                createSuccessResponse(response.body()?.string()!!)
            } else {
                // A missing error body gives an empty string.
                val errorJson = response.errorBody()?.let { it.string() }.orEmpty()
                createServerError(errorJson)
            }
        } catch (requestFailure: Throwable) {
            createFailure(RequestFailure(requestFailure))
        }
    }

    abstract fun createFailure(failure: RequestFailure): T

    @Throws(IOException::class)
    abstract fun createServerError(errorJson: String): T

    @Throws(IOException::class)
    abstract fun createSuccessResponse(json: String?): T
}

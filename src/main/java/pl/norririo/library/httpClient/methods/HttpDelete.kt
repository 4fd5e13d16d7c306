/*
 * Sends a DELETE whose body is decoded into T, and catches any thrown failure to turn it into an
 * HttpError, so callers get a Result instead of an exception.
 */
package pl.norririo.library.httpClient.methods

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.http.takeFrom
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError

suspend inline fun <reified T : Any> HttpClient.tryToDelete(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = { }
): Result<T, HttpError> {
    val response: Result<T, Throwable> = runCatching {
        delete<T> {
            // The URL is applied before block, so block may still adjust it.
            url.takeFrom(urlString)
            block()
        }
    }
    return when (response) {
        is Ok -> response
        is Err -> {
            val error = response.error.mapCallError()
            Err(error)
        }
    }
}

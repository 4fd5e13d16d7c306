/*
 * Sends a Ktor HEAD request and returns its result as a Result, turning any exception thrown
 * during the call into an HttpError through mapCallError.
 */
package pl.norririo.library.httpClient.methods

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.head
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError

/**
 * The function is inline with a reified T because head<T> needs T's runtime type to convert the
 * response.
 */
suspend inline fun <reified T : Any> HttpClient.tryToHead(
        urlString: String,
        block: HttpRequestBuilder.() -> Unit = {},
): Result<T, HttpError> =
        runCatching {
            head<T>(urlString, block)
        }.mapError { it.mapCallError() }

/*
 * Sends a Ktor PUT request, configured by block, and returns a Result whose error side comes from
 * mapCallError.
 */
package pl.norririo.library.httpClient.methods

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.put
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError

suspend inline fun <reified T : Any> HttpClient.tryToPut(
        urlString: String,
        block: HttpRequestBuilder.() -> Unit = {},
): Result<T, HttpError> =
        runCatching {
            // Without runCatching, a failure in the call or its conversion would be thrown to the
            // caller instead of being returned as Err.
            put<T>(urlString, block)
        }.mapError { it.mapCallError() }

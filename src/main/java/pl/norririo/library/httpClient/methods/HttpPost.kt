// HttpStatement.executeUnsafe and HttpResponse.complete are published but internal in ktor
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pl.norririo.library.httpClient.methods

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.call.typeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.URLProtocol
import io.ktor.http.content.PartData
import io.ktor.http.takeFrom
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError

/**
 * Builds a POST whose URL starts as localhost over HTTP with path "/" and port 0, then takes
 * whatever urlString specifies on top. The caller's block can still change anything, and the call
 * returns either the value asked for as T or an HttpError.
 */
suspend inline fun <reified T> HttpClient.tryToPost(
        urlString: String,
        noinline block: HttpRequestBuilder.() -> Unit = {}
): Result<T, HttpError> {
    // Any exception thrown while building, sending or decoding is caught here and becomes an Err
    // through mapCallError, so this function reports failures as values rather than by throwing.
    return runCatching {
        val e = EmptyContent
        val builder = HttpRequestBuilder()
        builder.url.apply { protocol = URLProtocol.HTTP;host = "localhost";port = 0 }
        builder.url.encodedPath = "/"
        builder.method = HttpMethod.Post
        builder.body = e
        // This overrides only the parts urlString states, so a string holding only a path like
        // /items keeps the localhost host and HTTP protocol set above.
        builder.url.takeFrom(urlString)
        // The caller's block runs after every default, so it can replace the method, body, URL or
        // headers.
        builder.block()
        val statement = HttpStatement(builder, this)
        // The choice uses the exact class of T: HttpStatement returns the statement without
        // sending it, HttpResponse sends it, and any other type, including a subclass of
        // HttpResponse, has its body decoded into T.
        val result = when (T::class) {
            HttpStatement::class -> statement as T
            HttpResponse::class -> statement.execute() as T
            else -> statement.executeUnsafe().let {
                try {
                    it.call.receive(
                        typeInfo<T>()
                    ) as T
                } finally {
                    // Runs in finally so the response is completed even when decoding into T
                    // throws.
                    it.complete()
                }
            }
        }
        result
    }.mapError { it.mapCallError() }
}

/**
 * When encodeInQuery is true, this sends a GET with formParameters appended to the query string
 * instead of a form-encoded POST body.
 */
suspend inline fun <reified T> HttpClient.tryToPostForm(
        urlString: String,
        formParameters: Parameters,
        encodeInQuery: Boolean = false,
        noinline block: HttpRequestBuilder.() -> Unit = {}
): Result<T, HttpError> {
    return runCatching {
        val builder = HttpRequestBuilder()
        if (encodeInQuery) {
            builder.method = HttpMethod.Get
            builder.url.parameters.appendAll(formParameters)
        } else {
            builder.method = HttpMethod.Post
            builder.body = FormDataContent(formParameters)
        }
        builder.url(urlString)
        // The block runs after the URL and body are set, so it can still override them.
        builder.block()
        val statement = HttpStatement(builder, this)
        val result = when (T::class) {
            HttpStatement::class -> statement as T
            HttpResponse::class -> statement.execute() as T
            else -> statement.executeUnsafe().let {
                try {
                    it.call.receive(
                        typeInfo<T>()
                    ) as T
                } finally {
                    it.complete()
                }
            }
        }
        result
    }.mapError { it.mapCallError() }
}

/**
 * Uses the same URL defaults as tryToPost, then sends partData as a multipart form body.
 */
suspend inline fun <reified T> HttpClient.tryToPostMulipartForm(
        urlString: String,
        partData: List<PartData>,
        noinline block: HttpRequestBuilder.() -> Unit = {}
): Result<T, HttpError> {
    return runCatching {
        val e = EmptyContent
        val builder = HttpRequestBuilder()
        builder.url.apply { protocol = URLProtocol.HTTP;host = "localhost";port = 0 }
        builder.url.encodedPath = "/"
        builder.method = HttpMethod.Post
        builder.body = e
        builder.url.takeFrom(urlString)
        // Replaces the EmptyContent body set a few lines up.
        builder.body = MultiPartFormDataContent(partData)
        builder.block()
        val statement = HttpStatement(builder, this)
        val result = when (T::class) {
            HttpStatement::class -> statement as T
            HttpResponse::class -> statement.execute() as T
            else -> statement.executeUnsafe().let {
                try {
                    it.call.receive(
                        typeInfo<T>()
                    ) as T
                } finally {
                    // Completes the response after decoding, whether or not receive succeeded.
                    it.complete()
                }
            }
        }
        result
    }.mapError { it.mapCallError() }
}

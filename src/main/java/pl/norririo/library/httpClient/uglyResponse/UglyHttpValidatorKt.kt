/*
 * withNewCode wraps a response so that it reports a different status, and
 * addUglyResponseValidation installs the body validator on a client config.
 */
package pl.norririo.library.httpClient.uglyResponse

import io.ktor.client.HttpClientConfig
import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlinx.serialization.json.Json
import kotlin.coroutines.CoroutineContext

/**
 * Every member except status delegates to the wrapped response on each access, so headers, body
 * channel and call stay shared.
 */
internal fun HttpResponse.withNewCode(code: Int): HttpResponse = object : HttpResponse() {
    override val call: HttpClientCall get() = this@withNewCode.call

    override val content: ByteReadChannel get() = this@withNewCode.content

    override val coroutineContext: CoroutineContext get() = this@withNewCode.coroutineContext

    override val headers: Headers get() = this@withNewCode.headers

    override val requestTime: GMTDate get() = this@withNewCode.requestTime

    override val responseTime: GMTDate get() = this@withNewCode.responseTime

    // fromValue returns the known HttpStatusCode for the number, for example 404 gives NotFound,
    // or builds a new one for unknown values.
    override val status: HttpStatusCode get() = HttpStatusCode.fromValue(code)

    override val version: HttpProtocolVersion get() = this@withNewCode.version

}

fun HttpClientConfig<*>.addUglyResponseValidation(json: Json) {
    install(UglyHttpValidator) {
        this.json = json
    }
}

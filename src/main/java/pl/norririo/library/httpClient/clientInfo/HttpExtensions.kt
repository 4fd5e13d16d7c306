/*
 * Attaches a ClientInfo to outgoing Ktor requests as a Client-Info header and reads it back from
 * responses.
 */
package pl.norririo.library.httpClient.clientInfo

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

fun HttpRequestBuilder.clientInfo(clientInfo: ClientInfo) {
    header(
        key = HttpHeaders.clientInfo,
        value = clientInfo.toFormatString()
    )
}

val HttpResponse.clientInfo: ClientInfo?
    get() {
        return headers[HttpHeaders.clientInfo]?.let {
            // Returns null both when the header is absent and when parsing throws, for example on
            // a value with fewer than five fields.
            runCatching { ClientInfo.from(it) }.getOrNull()
        }
    }

val HttpHeaders.clientInfo
    get() = "Client-Info"

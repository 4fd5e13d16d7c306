/*
 * Carries a Language in the Accept-Language header: sets it on a request and reads it back from a
 * response.
 */
package pl.norririo.library.httpClient.language

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import pl.norririo.library.kotlinUtils.languages.Language

fun HttpRequestBuilder.acceptLanguage(language: Language) {
    header(HttpHeaders.AcceptLanguage, language.languageCode)
}


/**
 * Null when the header is missing.
 */
fun HttpResponse.acceptLanguage(): Language? = headers[HttpHeaders.AcceptLanguage]?.let { Language.fromCode(it) }

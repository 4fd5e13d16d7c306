/*
 * Turns exceptions from Ktor client calls into HttpError cases. toHttpError checks no-internet
 * detection first, then client, server, redirect and other response exceptions, then socket
 * timeouts, and returns null otherwise. Client errors get a subtype by status code in
 * toClientError. mapCallError never returns null, falling back to Unknown.
 */
package pl.norririo.library.httpClient.error

import io.ktor.client.features.ClientRequestException
import io.ktor.client.features.RedirectResponseException
import io.ktor.client.features.ResponseException
import io.ktor.client.features.ServerResponseException
import io.ktor.http.HttpStatusCode
import io.ktor.network.sockets.SocketTimeoutException
import pl.norririo.library.httpClient.noInternetDetection.NoInternetDetector

fun toHttpError(throwable: Throwable): HttpError? = when {
    NoInternetDetector.isNoInternet(throwable) -> HttpError.NoInternet(throwable.message)
    throwable is ClientRequestException -> toClientError(throwable)
    throwable is ServerResponseException -> HttpError.Server(throwable.response!!, throwable.message)
    throwable is RedirectResponseException -> HttpError.Redirect(throwable.response!!, throwable.message)
    // ResponseException is the parent of the three exceptions above, so this case must stay after
    // them or they would all land here.
    throwable is ResponseException -> HttpError.Other(throwable.response!!, throwable.message)
    throwable is SocketTimeoutException -> HttpError.Timeout(throwable.message)
    else -> null
}

/**
 * Chosen by numeric status: 404 gives NotFound, while a 409 falls to Other.
 */
private fun toClientError(throwable: ClientRequestException): HttpError.Client = when (throwable.response!!.status.value) {
    HttpStatusCode.BadRequest.value -> HttpError.Client.BadRequest(throwable.response!!, throwable.message)
    HttpStatusCode.Unauthorized.value -> HttpError.Client.Unauthorized(throwable.response!!, throwable.message)
    HttpStatusCode.Forbidden.value -> HttpError.Client.Forbidden(throwable.response!!, throwable.message)
    HttpStatusCode.NotFound.value -> HttpError.Client.NotFound(throwable.response!!, throwable.message)
    HttpStatusCode.UnprocessableEntity.value -> HttpError.Client.UnprocessableEntity(throwable.response!!, throwable.message)
    else -> HttpError.Client.Other(throwable.response!!, throwable.message)
}

fun Throwable.mapCallError(): HttpError {
    return toHttpError(this) ?: HttpError.Unknown(this)
}

package pl.norririo.library.httpClient.error

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText

/**
 * Occurs when an HTTP request returns an error status code.
 */
sealed class HttpError {

    /**
     * Occurs when the server returns a change to another resource.
     *
     * @param response The original response from the server.
     * @param message Additional information about error from the perspective of the client.
     */
    data class Redirect(val response: HttpResponse, val message: String?) : HttpError()

    /**
     * Occurs when a request is missing information from the client,
     * or the request format is incorrect, or the request cannot be executed.
     *
     * @param response The original response from the server.
     * @param message Additional information about error from the perspective of the client.
     */
    sealed class Client(val response: HttpResponse, val message: String?) : HttpError() {

        /**
         * Returns the content of the response as text.
         */
        suspend fun getContentText(): String = response.readText()

        /**
         * Client is a plain sealed class rather than a data class, so this override supplies a
         * readable form. Every subclass shares it, so Unauthorized, NotFound and the others all
         * print as "Client(...)" without their own name. Equality is not overridden, so two Client
         * errors compare by identity even when they hold the same response and message.
         */
        override fun toString(): String {
            return "Client(response=$response, message=$message)"
        }

        /**
         * Occurs when the client is not authenticated.
         *
         * @param response The original response from the server.
         * @param message Additional information about error from the perspective of the client.
         */
        class Unauthorized(response: HttpResponse, message: String?) : Client(response, message)

        /**
         * Occurs when the client has insufficient permissions.
         *
         * @param response The original response from the server.
         * @param message Additional information about error from the perspective of the client.
         */
        class Forbidden(response: HttpResponse, message: String?) : Client(response, message)

        /**
         * Occurs when the requested resource does not exist on the server.
         *
         * @param response The original response from the server.
         * @param message Additional information about error from the perspective of the client.
         */
        class NotFound(response: HttpResponse, message: String?) : Client(response, message)

        /**
         * Occurs when validation errors occur in the client request data.
         *
         * @param response The original response from the server.
         * @param message Additional information about error from the perspective of the client.
         */
        class UnprocessableEntity(response: HttpResponse, message: String?) : Client(response, message)

        /**
         * Occurs when the request is missing information, is incorrectly formatted,
         * or the request cannot be executed.
         *
         * @param response The original response from the server.
         * @param message Additional information about error from the perspective of the client.
         */
        class BadRequest(response: HttpResponse, message: String?) : Client(response, message)

        /**
         * Occurs when one of the other client error status codes occurs.
         *
         * It is just used as a fallback type for the client.
         *
         * @param response The original response from the server.
         * @param message Additional information about error from the perspective of the client.
         */
        class Other(response: HttpResponse, message: String?) : Client(response, message)
    }

    /**
     * Occurs when something goes wrong on the server side and it cannot process the request.
     *
     * @param response The original response from the server.
     * @param message Additional information about error from the perspective of the client.
     */
    data class Server(val response: HttpResponse, val message: String?) : HttpError()

    /**
     * Occurs when a response status code is not any of those
     * defined in the [HttpError] module.
     *
     * @param response The original response from the server.
     * @param message Additional information about error from the perspective of the client.
     */
    data class Other(val response: HttpResponse, val message: String?) : HttpError()

    /**
     * Occurs when the request to the server times out.
     *
     * @param message Additional information about error from the perspective of the client.
     */
    data class Timeout(val message: String?) : HttpError()

    /**
     * Occurs when there is no Internet connection,
     * or a connection cannot be established
     * with the hostname specified in the request.
     *
     * @param message Additional information about error from the perspective of the client.
     */
    data class NoInternet(val message: String?) : HttpError()

    /**
     * Any other failure, carrying the original [cause].
     */
    data class Unknown(val cause: Throwable) : HttpError()
}

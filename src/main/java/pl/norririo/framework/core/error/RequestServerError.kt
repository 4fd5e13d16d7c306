/*
 * Holds the fields of an error returned by the server, with a check for HTTP 401 and a factory
 * that builds a fixed sample error whose status defaults to 400.
 */
package pl.norririo.framework.core.error

import javax.net.ssl.HttpsURLConnection

data class RequestServerError(
    val name: String,
    val message: String,
    val status: Int,
    val type: String
) {
    fun isUnauthorized() =
        status == HttpsURLConnection.HTTP_UNAUTHORIZED

    companion object {
        fun createTestServerError(
            status: Int = HttpsURLConnection.HTTP_BAD_REQUEST
        ): RequestServerError =
            RequestServerError(
                name = "Login taken",
                message = "Login is already taken",
                status = status,
                type = ""
            )
    }
}

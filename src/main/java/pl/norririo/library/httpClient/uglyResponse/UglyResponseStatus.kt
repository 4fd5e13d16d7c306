/*
 * Serializable shape of a JSON body that reports its own status string, with an optional message
 * and an optional numeric code.
 */
package pl.norririo.library.httpClient.uglyResponse

import kotlinx.serialization.Serializable

@Serializable
internal data class UglyResponseStatus(
    val status: String,
    val message: String? = null,
    val code: Int? = null
) {
    fun isOK() = status == ServerStatusCode.OK.tag
    fun isUnauthorized() = code == 401
    fun isError() = status == ServerStatusCode.ERROR.tag
}

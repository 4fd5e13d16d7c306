/*
 * Adds a bearer Authorization header, built from the stored user's token, to outgoing Ktor
 * requests.
 */
package pl.norririo.treespot.featureUser.httpClient

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import pl.norririo.library.userAccountLibrary.storage.UserStorage
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData

class AuthenticationInterceptor(
    private val userStorage: UserStorage<TreespotUserData>
) {
    fun intercept(builder: HttpRequestBuilder) {
        val token = userStorage.userAccount?.token ?: ""
        // Skipped when no user or token is stored, or when the request already has Authorization,
        // so an explicitly set header is never overwritten.
        if (token.isNotEmpty() && !builder.headers.contains(AUTHORIZATION_HEADER_NAME)) {
            builder.header(AUTHORIZATION_HEADER_NAME, createBearerToken(token))
        }
    }

    companion object {
        const val AUTHORIZATION_HEADER_NAME = "Authorization"

        fun createBearerToken(token: String) = "Bearer $token"
    }
}

/*
 * Both calls suspend and return a Result: the signed-in user on success, or the HttpError of the
 * failed request. signUp also takes the repeated password.
 */
package pl.norririo.treespot.featureUser.account.manager

import com.github.michaelbull.result.Result
import pl.norririo.library.httpClient.error.HttpError

/**
 * Registers and signs in users on the server; both give the signed-in user's data.
 */
interface UserManager {

    suspend fun signUp(
        login: String,
        password: String,
        repeatPassword: String,
        email: String
    ): Result<TreespotUserData, HttpError>

    suspend fun signIn(login: String, password: String): Result<TreespotUserData, HttpError>
}

/*
 * Sends sign-up and sign-in forms as multipart POST requests and turns each reply into
 * TreespotUserData. Both methods chain the same steps: build the form, post it and read the body
 * as text, map any thrown call failure through mapCallError, then parse the text and report parse
 * failures as HttpError.Unknown.
 */
package pl.norririo.treespot.featureUser.account.manager

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError

class HttpUserManager(val client: HttpClient) : UserManager {

    override suspend fun signUp(
        login: String,
        password: String,
        repeatPassword: String,
        email: String
    ): Result<TreespotUserData, HttpError> {

        val loginForm = formData {
            append("login", login)
            append("password", password)
            append("confirmPassword", repeatPassword)
            append("email", email)
        }

        return runCatching {
            // The path is appended straight to baseUrl, so baseUrl must end with a slash.
            client.post<HttpResponse>(TreespotApplication.baseUrl + "rest/user/register") {
                body = MultiPartFormDataContent(loginForm)
            }.readText()
        }.mapError {
            // Only failures thrown while posting or reading the body reach here.
            it.mapCallError()
        }.andThen {
            parseString(it).mapError { error -> HttpError.Unknown(error) }
        }
    }

    private fun parseString(it: String): Result<TreespotUserData, Throwable> {
        return runCatching {
            // A null from fromString throws through !!, and runCatching captures it, so an
            // unreadable reply becomes HttpError.Unknown.
            TreespotUserData.fromString(it)!!
        }
    }

    override suspend fun signIn(login: String, password: String): Result<TreespotUserData, HttpError> {


        val loginForm = formData {
            append("login", login)
            append("password", password)
        }

        // Same chain as signUp, with the login path and only two fields.
        return runCatching {
            client.post<HttpResponse>(TreespotApplication.baseUrl + "rest/user/login") {
                body = MultiPartFormDataContent(loginForm)
            }.readText()
        }.mapError {
            it.mapCallError()
        }.andThen {
            parseString(it).mapError { error -> HttpError.Unknown(error) }
        }
    }


}

/*
 * Immutable sign-in screen state: per-field server form errors, a loading flag and an optional
 * general error text.
 */
package pl.norririo.treespot.featureUser.signIn.viewData

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.ErrorMessageFromServer

data class SignInViewState(
    val formErrors: ErrorMessageFromServer.FormErrors = ErrorMessageFromServer.FormErrors.empty(),
    val isLoading: Boolean = false,
    val error: Text? = null
)

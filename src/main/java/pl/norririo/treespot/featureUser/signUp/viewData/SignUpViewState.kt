/*
 * Immutable sign-up screen state whose defaults mean idle, with no field errors and no message.
 */
package pl.norririo.treespot.featureUser.signUp.viewData

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.ErrorMessageFromServer

data class SignUpViewState (
    val formErrors: ErrorMessageFromServer.FormErrors = ErrorMessageFromServer.FormErrors.empty(),
    val isLoading: Boolean = false,
    val error: Text? = null
)

/*
 * Turns each step of a sign-in attempt into the next SignInViewState; each result computes that
 * state from the last one.
 */
package pl.norririo.treespot.featureUser.signIn.viewData

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.featureUser.R

/**
 * Idle, LoadingStarted and Logged ignore lastState and start from a fresh state. The error results
 * copy lastState, so any field they do not set is kept.
 */
sealed class SignInViewResult : ViewResult<SignInViewState> {

    /**
     * Back to the untouched form.
     */
    object Idle : SignInViewResult() {
        override fun toViewState(lastState: SignInViewState) = SignInViewState()
    }

    /**
     * Errors of the previous attempt are cleared while the request runs.
     */
    object LoadingStarted : SignInViewResult() {
        override fun toViewState(lastState: SignInViewState) = SignInViewState(isLoading = true)
    }

    /**
     * Success resets the form to a fresh state, the same one Idle produces.
     */
    object Logged : SignInViewResult() {
        override fun toViewState(lastState: SignInViewState) = SignInViewState()
    }

    class Error(private val text: Text) : SignInViewResult() {
        override fun toViewState(lastState: SignInViewState) =
            lastState.copy(isLoading = false, error = text)
    }

    /**
     * Form errors go to their fields; a plain message, or none, is shown as the general error.
     */
    class ErrorFromServer(private val message: ErrorMessageFromServer?) : SignInViewResult() {
        /**
         * The FormErrors branch clears the general error. The Text and null branches change only
         * isLoading and error, so any formErrors that lastState carries stay shown.
         */
        override fun toViewState(lastState: SignInViewState) = when (message) {
            is ErrorMessageFromServer.FormErrors -> lastState.copy(isLoading = false, formErrors = message, error = null)
            is ErrorMessageFromServer.Text -> lastState.copy(isLoading = false, error = Text.String(message.message))
            null -> lastState.copy(isLoading = false, error = Text.Resource(R.string.error_occurred))
        }
    }
}

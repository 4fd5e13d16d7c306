/*
 * Maps each step of a sign-up attempt to the next SignUpViewState. Unlike sign-in, there is no
 * Idle result to reset the form.
 */
package pl.norririo.treespot.featureUser.signUp.viewData

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.ErrorMessageFromServer
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.featureUser.R

sealed class SignUpViewResult : ViewResult<SignUpViewState> {

    /**
     * Errors of the previous attempt are cleared while the request runs.
     */
    object LoadingStarted : SignUpViewResult() {
        override fun toViewState(lastState: SignUpViewState) = SignUpViewState(isLoading = true)
    }

    /**
     * Success returns a fresh state, dropping loading and all errors alike.
     */
    object Logged : SignUpViewResult() {
        override fun toViewState(lastState: SignUpViewState) = SignUpViewState()
    }

    /**
     * Copies lastState, so form errors from an earlier server reply survive a later local error.
     */
    class Error(private val text: Text) : SignUpViewResult() {
        override fun toViewState(lastState: SignUpViewState) =
            lastState.copy(isLoading = false, error = text)
    }

    /**
     * Form errors go to their fields; a plain message, or none, is shown as the general error.
     */
    class ErrorFromServer(private val message: ErrorMessageFromServer?) : SignUpViewResult() {
        /**
         * Every branch sets isLoading to false, ending the loading state that LoadingStarted set.
         */
        override fun toViewState(lastState: SignUpViewState) = when (message) {
            is ErrorMessageFromServer.FormErrors -> lastState.copy(isLoading = false, formErrors = message, error = null)
            is ErrorMessageFromServer.Text -> lastState.copy(isLoading = false, error = Text.String(message.message))
            null -> lastState.copy(isLoading = false, error = Text.Resource(R.string.error_occurred))
        }
    }
}

/*
 * Drives a sign-in screen: signIn and clearState turn requests into SignInViewResult values sent
 * through a channel, and a coroutine started at construction folds those results, beginning from a
 * default SignInViewState, into the LiveData the view observes. One-off outcomes such as a
 * completed sign-in go out separately through an event flow. A sign-in call first reports loading,
 * then asks the user manager to authenticate and, on success, stores the returned data in the
 * account before reporting the logged state and the event. Failures are mapped by HTTP error type
 * to a message.
 */
package pl.norririo.treespot.featureUser.signIn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.getErrorMessageFromServer
import pl.norririo.library.mvvm.architecture.flow.EventChannel
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewEvent
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewResult
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewState

internal class SignInViewModel(
    private val account: UserAccount<TreespotUserData>,
    private val userManager: UserManager
) : BaseCoroutineViewModel() {

    /**
     * Created with default capacity, so it is a rendezvous channel: each send suspends until the
     * folding coroutine started in init receives the value.
     */
    private val resultChannel = Channel<SignInViewResult>()

    /**
     * Exposed only as the read-only stateData, so in this class the state changes solely through
     * the fold of channel results.
     */
    private val mutableStateData = MediatorLiveData<SignInViewState>()
    private val eventsChannel = EventChannel<SignInViewEvent>()

    val eventsFlow: Flow<SignInViewEvent> = eventsChannel.asFlow()
    val stateData: LiveData<SignInViewState> = mutableStateData


    init {
        // Folds every result sent to resultChannel into the current view state
        launch {
            mutableStateData.scanMapFlow(
                SignInViewState(),
                resultChannel.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    /**
     * Delegates wholly to the result, so each SignInViewResult type decides what it keeps from or
     * replaces in the previous state.
     */
    private fun mapResultToViewState(
        lastState: SignInViewState,
        result: SignInViewResult
    ): SignInViewState {
        return result.toViewState(lastState)
    }

    fun clearState() {
        // Resetting is sent as an Idle result rather than setting the state directly, so it passes
        // through the same fold as every other result.
        launch { resultChannel.send(SignInViewResult.Idle) }
    }

    fun signIn(username: String?, password: String?, requestCode: RequestCode?) {
        // Null fields are passed on as empty strings rather than rejected; no input check happens
        // before the request.
        val name = username.orEmpty()
        val pass = password.orEmpty()
        launch {
            resultChannel.send(SignInViewResult.LoadingStarted)
            userManager.signIn(name, pass).onSuccess {
                // The account is signed in before Logged and the event are sent, so anything
                // reacting to them runs after this call.
                account.signIn(it)
                resultChannel.send(SignInViewResult.Logged)
                // The caller's requestCode travels unchanged in the event, null included.
                eventsChannel.sendEvent(SignInViewEvent.SignedIn(requestCode))
            }.onFailure { httpError ->
                when (httpError) {
                    is HttpError.Timeout,
                    is HttpError.Server -> {
                        // Timeouts and server errors share one communication error message.
                        resultChannel.send(
                            SignInViewResult.Error(
                                Text.Resource(R.string.msg_server_communication_error_occur)
                            )
                        )
                    }
                    is HttpError.NoInternet -> {
                        resultChannel.send(
                            SignInViewResult.Error(
                                Text.Resource(R.string.no_internet_connection)
                            )
                        )
                    }
                    is HttpError.Client -> {
                        // Only client errors show text taken from the server's response; the other
                        // branches use local string resources.
                        resultChannel.send(
                            SignInViewResult.ErrorFromServer(
                                httpError.getErrorMessageFromServer()
                            )
                        )
                    }
                    else -> {
                        // Any HttpError type not matched above falls back to a generic error
                        // message.
                        resultChannel.send(
                            SignInViewResult.Error(Text.Resource(R.string.error_occurred))
                        )
                    }
                }
            }
        }
    }
}

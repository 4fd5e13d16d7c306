/*
 * Drives the sign-up screen. signUp first sends a loading result, then calls userManager.signUp
 * and turns the outcome into a SignUpViewResult on resultChannel. stateData folds those results
 * into SignUpViewState values through mapResultToViewState, starting from a default state. On
 * success, the returned user is signed into account and a one-off LoggedIn event goes out on
 * eventsFlow.
 */
package pl.norririo.treespot.featureUser.signUp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.getErrorMessageFromServer
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewEvent
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewResult
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewState

class SignUpViewModel(
    private val account: UserAccount<TreespotUserData>,
    private val userManager: UserManager
) : BaseCoroutineViewModel() {

    /**
     * A rendezvous channel by default, so each send in signUp suspends until the stateData flow
     * takes the result, and results stay in send order.
     */
    private val resultChannel = Channel<SignUpViewResult>()

    val stateData: LiveData<SignUpViewState> = MediatorLiveData<SignUpViewState>().apply {
        launch {
            // Starts from SignUpViewState() and feeds each result from resultChannel, with the
            // previous state, to mapResultToViewState.
            this@apply.scanMapFlow(
                initState = SignUpViewState(),
                source = resultChannel.asFlow(),
                function = ::mapResultToViewState
            )
        }
    }

    /**
     * One-shot events, kept apart from the state stream; send suspends until a collector of
     * eventsFlow receives the event.
     */
    private val eventsChannel = Channel<SignUpViewEvent>()
    /**
     * receiveAsFlow hands each event to only one collector.
     */
    val eventsFlow: Flow<SignUpViewEvent> = eventsChannel.receiveAsFlow()

    /**
     * Each result computes the next state from the previous one through its own toViewState.
     */
    private fun mapResultToViewState(lastState: SignUpViewState, result: SignUpViewResult) = result.toViewState(lastState)


    fun signUp(
        userLoginText: String,
        passwordText: String,
        confirmPasswordText: String,
        emailText: String
    ) {
        launch {
            resultChannel.run {
                // Sent before the request, so the state can show loading while userManager.signUp
                // suspends.
                send(SignUpViewResult.LoadingStarted)
                when (val result = userManager.signUp(userLoginText, passwordText, confirmPasswordText, emailText)) {
                    is Ok -> {
                        // Signed in before Logged and LoggedIn are sent, so anything reacting to
                        // them finds the account already signed in.
                        account.signIn(result.value)
                        send(SignUpViewResult.Logged)
                        eventsChannel.send(SignUpViewEvent.LoggedIn)
                    }
                    is Err -> when (val error = result.error) {
                        is HttpError.Client -> send(SignUpViewResult.ErrorFromServer(error.getErrorMessageFromServer()))
                        is HttpError.NoInternet -> send(SignUpViewResult.Error(Text.Resource(R.string.no_internet_connection)))
                        is HttpError.Server, is HttpError.Timeout -> {
                            // Server errors and timeouts share one message; any other HttpError
                            // falls to the generic else branch.
                            send(
                                SignUpViewResult.Error(
                                    Text.Resource(R.string.msg_server_communication_error_occur)
                                )
                            )
                        }
                        else -> send(SignUpViewResult.Error(Text.Resource(R.string.error_occurred)))
                    }
                }

            }
        }
    }
}

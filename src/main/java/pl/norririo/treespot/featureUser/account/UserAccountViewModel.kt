/*
 * Turns sign-in state and points-history loads into one stream of view results, which is folded
 * into the screen's view state. Session changes and a successful history fetch both send results
 * into a single channel. A coroutine started in init feeds that channel, starting from an empty
 * state, through mapResultToViewState into the exposed LiveData. Each new state is built from the
 * previous one.
 */
package pl.norririo.treespot.featureUser.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureUser.account.history.PointsAcquiredHistoryRepository
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.viewData.UserAccountViewResult
import pl.norririo.treespot.featureUser.account.viewData.UserAccountViewState

internal class UserAccountViewModel(
    val userAccount: UserAccount<TreespotUserData>,
    val historyRepository: PointsAcquiredHistoryRepository
) : BaseCoroutineViewModel() {

    /**
     * Created with default capacity, so it is a rendezvous channel: each send suspends until the
     * collector takes the value, which is why every send below runs in its own launched coroutine.
     */
    private val resultChannel = Channel<UserAccountViewResult>()
    private val mutableStateData = MediatorLiveData<UserAccountViewState>()
    val stateData: LiveData<UserAccountViewState> = mutableStateData
    private val functionBlock = LoggingFunctionBlock()

    init {
        launch {
            mutableStateData.scanMapFlow(
                initState = UserAccountViewState(),
                source = resultChannel.asFlow(),
                function = ::mapResultToViewState
            )
        }

        // A signed-in session carries its user data into UserLogged, and a signed-out one maps to
        // UserNotLogged.
        userAccount.userSessionLiveData.observeSkipNull(this) { userSession ->
            val result = when (userSession) {
                is UserSession.OnSignedIn -> UserAccountViewResult.UserLogged(userSession.userData)
                is UserSession.OnSignedOut -> UserAccountViewResult.UserNotLogged
            }

            launch {
                resultChannel.send(result)
            }
        }
    }

    private fun mapResultToViewState(
        lastState: UserAccountViewState,
        result: UserAccountViewResult
    ): UserAccountViewState {
        // The result works out the next state from lastState; this method only adapts that to the
        // function shape the scan expects.
        return result.toViewState(lastState)
    }

    fun signOut() {
        userAccount.signOut()
    }

    fun loadHistory() {
        functionBlock.executeOnce("loadHistory") {
            launch {
                historyRepository.getAll().apply {
                    // Only a successful fetch reaches the channel, with both the history entries
                    // and the total score.
                    if (this is Ok) {
                        resultChannel.send(
                            UserAccountViewResult.HistoryLoaded(value.history, value.totalScore)
                        )
                    }
                    // A failed fetch sends nothing, so the state keeps its previous history and
                    // the error is only printed.
                    if (this is Err) println(error)
                }
            }
        }
    }
}

/*
 * Turns panel navigation requests into UserPanelEvent values sent through an event channel, which
 * the view observes via eventsFlow. Each go or clear method launches a coroutine on the view model
 * and sends one event. Callers therefore return at once, and the event reaches the collector
 * later.
 */
package pl.norririo.treespot.featureUser.userPanel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import pl.norririo.library.mvvm.architecture.flow.EventChannel
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.requestCode.RequestCode

class UserPanelViewModel(
    private val userAccount: UserAccount<TreespotUserData>
) : BaseCoroutineViewModel() {

    /**
     * Private so that only this view model can send events; consumers get the read-only flow.
     */
    private val eventChannel = EventChannel<UserPanelEvent>()
    val eventsFlow: Flow<UserPanelEvent> = eventChannel.asFlow()

    /**
     * True only while the session is the signed-in variant.
     */
    fun isLoggedIn() = userAccount.userSession is UserSession.OnSignedIn

    fun goToSignIn(requestCode: RequestCode? = null) {
        launch {
            eventChannel.sendEvent(UserPanelEvent.GoToSignIn(requestCode))
        }
    }

    fun goToSignUp(requestCode: RequestCode? = null) {
        launch {
            eventChannel.sendEvent(UserPanelEvent.GoToSignUp(requestCode))
        }
    }

    fun goToUserAccount(popOtherViews: Boolean = false) {
        launch {
            eventChannel.sendEvent(UserPanelEvent.GoToUserAccount(popOtherViews))
        }
    }

    fun clearState() {
        launch {
            eventChannel.sendEvent(UserPanelEvent.ClearState)
        }
    }

}

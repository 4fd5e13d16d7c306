/*
 * Shows a user panel inside a bottom sheet view, letting callers open sign-in, sign-up or account
 * screens. Each open call first tells the view model which screen to show, then expands the sheet.
 * On a fresh start, onStart hides the sheet and registers a callback that clears view model state
 * whenever the sheet becomes hidden. A successful login that carries a request code is re-emitted
 * on loggedInFlow through an event channel; a login without one switches the panel to the account
 * screen.
 */
package pl.norririo.treespot.rowerowaMalopolska.navigation

import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import pl.norririo.library.mvvm.architecture.flow.EventChannel
import pl.norririo.library.view_utils_library.views.bottomSheet.expandSheet
import pl.norririo.library.view_utils_library.views.bottomSheet.hideSheet
import pl.norririo.library.view_utils_library.views.bottomSheet.isCollapsed
import pl.norririo.library.view_utils_library.views.bottomSheet.isHidden
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

class UserPanelImplementation(
    private val bottomSheet: View,
    private val viewModel: UserPanelViewModel,
    private val coroutineScope: CoroutineScope
) : UserPanelPort, UserPanel {

    private val loggedInChannel = EventChannel<RequestCode>()
    override val userPanelViewModel: UserPanelViewModel
        get() = viewModel

    override val loggedInFlow: Flow<RequestCode> = loggedInChannel.asFlow()

    /**
     * Counts as visible in any state the helpers report as neither hidden nor collapsed, such as
     * expanded.
     */
    override fun isPanelVisible(): Boolean = behavior.run { !isHidden() && !isCollapsed() }

    /**
     * Looked up lazily on first use; BottomSheetBehavior.from throws if the view has no bottom
     * sheet behavior in its layout params.
     */
    private val behavior by lazy {
        BottomSheetBehavior.from(bottomSheet)
    }

    fun onStart(savedInstanceState: Bundle?) {
        setupBottomSheet(savedInstanceState)
    }

    private fun setupBottomSheet(savedInstanceState: Bundle?) {
        // When a saved state is present, setup does nothing: the sheet is not hidden here and no
        // callback is added.
        if (savedInstanceState == null) {
            // Posted so the hide runs on a later pass of the view's message queue rather than
            // during onStart.
            bottomSheet.post { behavior.hideSheet() }
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the hidden state resets the view model, so collapsing keeps the current
                    // screen.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        viewModel.clearState()
                    }
                }
            })
        }
    }

    override fun openSignIn(requestCode: RequestCode?) {
        userPanelViewModel.goToSignIn(requestCode)
        behavior.expandSheet()
    }

    override fun openSignUp(requestCode: RequestCode?) {
        userPanelViewModel.goToSignUp(requestCode)
        behavior.expandSheet()
    }

    override fun openAccount() {
        userPanelViewModel.goToUserAccount(true)
        behavior.expandSheet()
    }

    override fun open() {
        // Logged-in users get the account screen; everyone else gets sign-in with no request code.
        if (userPanelViewModel.isLoggedIn()) {
            openAccount()
        } else {
            openSignIn(null)
        }
    }

    override fun close() {
        hidePanel()
    }

    override fun hidePanel() {
        behavior.hideSheet()
    }

    override fun successfullyLoggedIn(requestCode: RequestCode?) {
        // With no request code the panel stays open on the account screen; otherwise the code goes
        // to loggedInFlow collectors, sent from a coroutine in the supplied scope.
        if (requestCode == null) {
            userPanelViewModel.goToUserAccount(true)
        } else {
            coroutineScope.launch {
                loggedInChannel.sendEvent(requestCode)
            }
        }
    }

}

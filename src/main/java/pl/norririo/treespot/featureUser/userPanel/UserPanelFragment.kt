/*
 * Hosts the user panel. It inflates the layout, installs a back-press handler, a close button and
 * a top inset margin, and turns view-model events into navigation on a NavController found in the
 * activity. The port, and the view model behind it, come from the parent activity's provider and
 * are read again on every access. Sign-in results come from a SignInViewModel scoped to the login
 * graph; panel events are collected only while the view is started.
 */
package pl.norririo.treespot.featureUser.userPanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.flow.collect
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.insets.activityInsets
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserPanelBinding
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewEvent

class UserPanelFragment : Fragment() {

    private lateinit var viewBinding: FragmentUserPanelBinding

    private val portProvider: UserPanelProvider by ParentActivityDelegate()
    /**
     * Looked up through the activity on each access, so the activity's view must contain
     * user_panel_host_fragment whenever this is read.
     */
    private val controller: NavController get() = requireActivity().findNavController(R.id.user_panel_host_fragment)
    private val port: UserPanelPort get() = portProvider.port
    private val model: UserPanelViewModel get() = port.userPanelViewModel
    private val signInViewModel: SignInViewModel by navGraphViewModel(controllerProducer = { controller }, navGraphId = R.id.graph_login)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = FragmentUserPanelBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // When the nested host is on emptyFrag after restore, the panel is hidden so it does not
        // open empty.
        if (controller.currentDestination?.id == R.id.emptyFrag) {
            port.hidePanel()
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Three or fewer back-stack entries count as the first view, where back pops and also
            // hides the panel; with four or more it only pops.
            val atFirstView = controller.backStack.size <= 3
            if (port.isPanelVisible() && atFirstView) {
                controller.popBackStack()
                port.hidePanel()
            } else if (port.isPanelVisible() && !atFirstView) {
                controller.popBackStack()
            } else {
                // Disabling this callback before forwarding lets the dispatcher reach the next
                // handler instead of re-entering this one; it is re-enabled right after.
                this.isEnabled = false
                requireActivity().onBackPressed()
                this.isEnabled = true
            }
        }

        setupClicks()

        setupInsets(requireView())

        // A SignedIn event hands its request code to the port through successfullyLogged.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            signInViewModel.eventsFlow.collect { event ->
                when (event) {
                    is SignInViewEvent.SignedIn -> successfullyLogged(event.requestCode)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            model.eventsFlow.collect { event ->
                when (event) {
                    is UserPanelEvent.GoToSignIn -> goToSignIn(event.requestCode)
                    is UserPanelEvent.GoToSignUp -> goToSignUp(event.requestCode)
                    is UserPanelEvent.GoToUserAccount -> goToUserAccount(event.popOtherViews)
                    UserPanelEvent.ClearState -> signInViewModel.clearState()
                }
            }
        }
    }

    private fun goToUserAccount(popOtherViews: Boolean) {
        // Earlier account entries are removed first so the destination is not stacked twice;
        // popOtherViews picks which navigation action runs.
        controller.backStack.removeAll { it.destination.id == R.id.userAccountFragment }
        val destination = when (popOtherViews) {
            true -> R.id.actionToUserAccountPop
            false -> R.id.actionToUserAccount
        }
        controller.navigate(destination)
    }

    private fun goToSignUp(code: RequestCode?) {
        // Same de-duplication as goToUserAccount; the request code travels in the navigation
        // arguments bundle.
        controller.backStack.removeAll { it.destination.id == R.id.signUpFragment }
        controller.navigate(R.id.actionToSignedUp, RequestCode.inBundle(code))
    }

    private fun goToSignIn(code: RequestCode?) {
        controller.backStack.removeAll { it.destination.id == R.id.signInFragment }
        controller.navigate(R.id.actionToSignedIn, RequestCode.inBundle(code))
    }

    private fun setupInsets(root: View) {
        activityInsets.observeSkipNull(viewLifecycleOwner) { insets ->
            val params = root.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = insets.systemWindowInsetTop
            root.layoutParams = params
        }
    }

    private fun setupClicks() {
        viewBinding.closeButton.onClick {
            port.hidePanel()
        }
    }


    /**
     * Public, so callers outside the event flow can also report a login to the port.
     */
    fun successfullyLogged(requestCode: RequestCode?) {
        port.successfullyLoggedIn(requestCode)
    }
}

/*
 * Sign-up screen that sends four typed fields to a view model and draws the loading, error and
 * per-field error state it publishes. State comes from stateData, observed for the view's
 * lifetime. One-off events come from eventsFlow, and a LoggedIn event opens the account through
 * the parent activity's user panel. While the keyboard is open, the header and subtitle fade out.
 * Moving to sign-in passes shared-element extras and first clears any sign-in entry from the back
 * stack.
 */
package pl.norririo.treespot.featureUser.signUp

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.collect
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserSignUpBinding
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewEvent
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewState
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider

class SignUpFragment : Fragment() {

    /**
     * Resolved from the hosting activity and used only when a LoggedIn event arrives.
     */
    private val userPanelProvider by ParentActivityDelegate<UserPanelProvider>()

    // View model is shared across the login navigation graph
    private val viewModel: SignUpViewModel by createViewModelLazy(
        SignUpViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.graph_login).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    private lateinit var viewBinding: FragmentUserSignUpBinding
    /**
     * Each getter reads the field at the moment of access, so signUp sends whatever is typed when
     * it runs. Reading one before onCreateView assigns viewBinding throws.
     */
    val userLoginText get() = viewBinding.userLogin.text.toString()
    val passwordText get() = viewBinding.password.text.toString()
    val confirmPasswordText get() = viewBinding.confirmPassword.text.toString()
    val emailText get() = viewBinding.email.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the platform move transition so views with matching transition names animate in
        // when this screen is opened with shared-element extras.
        sharedElementEnterTransition =
            TransitionInflater.from(context).inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = FragmentUserSignUpBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupKeyboardListener()
        with(viewBinding) {
            signUpButton.onClick {
                signUp()
            }

            toSignInButton.onClick {
                goToSignIn()
            }

            // Pressing Enter on the email field submits the form. Checking ACTION_DOWN stops one
            // key press, which sends both down and up, from calling signUp twice. Returning true
            // consumes the event.
            email.setOnKeyListener { _, keyCode, keyEvent ->
                if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    signUp()
                    true
                } else {
                    false
                }
            }

            // Typing clears that field's error at once. The next rendered state may set it again.
            userLogin.onTextChanged {
                userLoginLayout.error = ""
            }

            password.onTextChanged {
                passwordLayout.error = ""
            }

            confirmPassword.onTextChanged {
                confirmPasswordLayout.error = ""
            }

            email.onTextChanged {
                emailLayout.error = ""
            }
        }
    }


    private fun setupKeyboardListener() {
        // The listener is registered on the activity. Fading out with makeGone also removes the
        // header's space, leaving more room for the form.
        KeyboardVisibilityEvent.setEventListener(requireActivity()) { keyboardOpened ->
            with(viewBinding) {
                if (keyboardOpened) {
                    accountHeader.fadeOut(makeGone = true)
                    accountSubtitle.fadeOut(makeGone = true)
                } else {
                    accountHeader.fadeIn()
                    accountSubtitle.fadeIn()
                }
            }
        }
    }

    private fun setupViewModel() {
        with(viewModel) {
            stateData.observeSkipNull(viewLifecycleOwner, ::renderView)
            // Collection is suspended whenever the view lifecycle is below resumed, so events are
            // not handled while this screen is paused.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                eventsFlow.collect { event: SignUpViewEvent ->
                    when (event) {
                        SignUpViewEvent.LoggedIn -> {
                            userPanelProvider.userPanel.openAccount()
                        }
                    }
                }
            }
        }
    }

    private fun goToSignIn() {
        val navController = findNavController()
        val extras = with(viewBinding) {
            FragmentNavigatorExtras(
                signUpButton to signUpButton.transitionName,
                userLoginLayout to userLoginLayout.transitionName,
                passwordLayout to passwordLayout.transitionName
            )
        }
        // Drops every existing sign-in entry before navigating, so the back stack holds one
        // sign-in destination rather than a stale one.
        findNavController().backStack.removeAll {
            it.destination.id == R.id.signInFragment
        }
        navController.navigate(R.id.actionToSignedIn, null, null, extras)
    }

    private fun signUp() {
        viewModel.signUp(userLoginText, passwordText, confirmPasswordText, emailText)
    }

    private fun renderView(state: SignUpViewState) {
        with(viewBinding) {
            // While loading, the sign-up button is replaced by the progress indicator and the
            // sign-in link is disabled.
            toSignInButton.isEnabled = !state.isLoading
            signUpProgress.setVisibilityBoolean(state.isLoading)
            signUpButton.setVisibilityBoolean(state.isLoading.not())
            errorView.setVisibilityBoolean(state.error != null)
            errorView.text = state.error?.getText(requireContext())

            // Only direct children of root are visited. A TextInputLayout with a String tag uses
            // that tag as its key into formErrors, and layouts without a String tag keep their
            // current error.
            root.children.filterIsInstance<TextInputLayout>().forEach { inputLayout ->
                (inputLayout.tag as? String)?.let { tag ->
                    inputLayout.error = state.formErrors.getFor(tag)
                }
            }
        }
    }
}

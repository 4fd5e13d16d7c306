/*
 * Runs the sign-in screen. The fragment binds its layout and wires input handlers that send
 * credentials to a view model shared across the login navigation graph. It then redraws itself
 * from that view model's state. Credentials are submitted by the sign-in button or by Enter in the
 * password field, and typing in either field hides the error text. Keyboard visibility fades the
 * header and subtitle out and back in. The sign-up link navigates with shared-element transitions
 * for the button and both input layouts.
 */
package pl.norririo.treespot.featureUser.signIn

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.evanesceView
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserSignInBinding
import pl.norririo.treespot.featureUser.requestCode.getRequestCode
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewState

class SignInFragment : Fragment() {

    /**
     * Scoped to graph_login, so every fragment in that graph gets this same instance and its state
     * outlives moving between them.
     */
    private val viewModel: SignInViewModel by navGraphViewModel(R.id.graph_login)
    private lateinit var viewBinding: FragmentUserSignInBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views whose transition names match the extras of the incoming navigation animate into
        // place with the platform move transition.
        sharedElementEnterTransition =
            TransitionInflater.from(context).inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Every setup step in onViewCreated reads viewBinding, so it must be assigned here before
        // those steps run.
        viewBinding = FragmentUserSignInBinding.inflate(inflater)
        return viewBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupKeyboardListener()
        setupClicks()
        setupPasswordKeyboard()
        setupTextChanged()
    }

    private fun setupViewModel() = with(viewModel) {
        // Tied to the view lifecycle so renders stop once the view is destroyed; null states never
        // reach renderView.
        stateData.observeSkipNull(viewLifecycleOwner) {
            renderView(it)
        }
    }

    private fun setupTextChanged() = with(viewBinding) {
        password.onTextChanged {
            errorView.evanesceView()
        }
        userLogin.onTextChanged {
            errorView.evanesceView()
        }
    }

    private fun setupPasswordKeyboard() {
        // Only the ACTION_DOWN of Enter submits, so the following ACTION_UP cannot trigger a
        // second sign-in; returning true consumes the key.
        viewBinding.password.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                signIn()
                true
            } else {
                false
            }
        }
    }

    private fun setupClicks() {
        viewBinding.signInButton.onClick {
            signIn()
        }
        viewBinding.toSignUpButton.onClick {
            goToSignUp()
        }
        viewBinding.forgotPasswordButton.onClick {
        }
    }

    private fun signIn() = with(viewBinding) {
        viewModel.signIn(
            username = userLogin.text.toString(),
            password = password.text.toString(),
            requestCode = arguments?.getRequestCode()
        )
        requireActivity().hideKeyboard(userLoginLayout)
        requireActivity().hideKeyboard(passwordLayout)
    }

    private fun setupKeyboardListener() {
        // Registered against the activity, so it follows the activity's keyboard state rather than
        // only this fragment's fields.
        KeyboardVisibilityEvent.setEventListener(
            requireActivity(), object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    if (isOpen) {
                        viewBinding.accountHeader.fadeOut(
                            makeGone = false
                        )
                        viewBinding.accountSubtitle.fadeOut(
                            makeGone = false
                        )
                    } else {
                        viewBinding.accountHeader.fadeIn()
                        viewBinding.accountSubtitle.fadeIn()
                    }
                }
            })
    }

    private fun goToSignUp() = with(viewBinding) {
        val extras = FragmentNavigatorExtras(
            signInButton to signInButton.transitionName,
            userLoginLayout to userLoginLayout.transitionName,
            passwordLayout to passwordLayout.transitionName
        )
        with(findNavController()) {
            // Drops any sign-up entry already on the back stack before navigating, so switching
            // back and forth does not pile up sign-up destinations.
            backStack.removeAll { it.destination.id == R.id.signUpFragment }
            navigate(R.id.actionToSignedUp, null, null, extras)
        }
    }

    /**
     * While loading, the progress indicator replaces the sign-in button and the sign-up and
     * forgot-password buttons are disabled. The error view shows only when state.error is
     * non-null.
     */
    private fun renderView(state: SignInViewState) = with(viewBinding) {
        toSignUpButton.isEnabled = !state.isLoading
        forgotPasswordButton.isEnabled = !state.isLoading
        signInProgress.setVisibilityBoolean(state.isLoading)
        signInButton.setVisibilityBoolean(!state.isLoading)
        errorView.setVisibilityBoolean(state.error != null)

        errorView.text = state.error?.getText(requireContext())
        // Only direct children of root are scanned; a TextInputLayout nested deeper, or one
        // without a String tag, keeps its current error. The tag is the key looked up in
        // formErrors.
        root.children.filterIsInstance<TextInputLayout>().forEach { inputLayout ->
            (inputLayout.tag as? String)?.let { key ->
                inputLayout.error = state.formErrors.getFor(key)
            }
        }
    }
}

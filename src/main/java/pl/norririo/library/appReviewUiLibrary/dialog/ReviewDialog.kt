/*
 * Shows a review prompt that switches between three screens inside one layout: a like/dislike
 * question, a feedback form after a dislike, and a positive screen after a like. Button clicks go
 * to ReviewViewModel. Its state LiveData drives renderView, which shows one screen. Its one-shot
 * effects close the dialog and either open rating or show a toast. The activity is held in
 * portrait from view creation until the view is destroyed, and every dismissal ends with
 * askMeLater.
 */
package pl.norririo.library.appReviewUiLibrary.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import org.koin.android.viewmodel.ext.android.viewModel
import pl.norririo.library.android_utils_library.lockOnPortrait
import pl.norririo.library.android_utils_library.releaseOrientationLock
import pl.norririo.library.appReviewUiLibrary.R
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewEffect
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewState
import pl.norririo.library.appReviewUiLibrary.extension.openRating
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast

open class ReviewDialog : DialogFragment() {

    /**
     * Resolved lazily through Koin's viewModel delegate on first access.
     */
    private val viewModel by viewModel<ReviewViewModel>()

    /**
     * Subclasses may supply another layout, but it must contain every view id looked up below,
     * because the lookups are used without null checks.
     */
    protected open val layoutId: Int = R.layout.review_dialog_layout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with releaseOrientationLock in onDestroyView, so the lock lasts exactly as long
        // as the dialog's view.
        requireActivity().lockOnPortrait()
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().releaseOrientationLock()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Anonymous Dialog subclass so the back key can step back to the rate screen instead of
        // closing the dialog.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (!viewModel.showingFirstScreen) {
                    viewModel.showRating()
                } else {
                    super.onBackPressed()
                }
            }
        }.apply {
            // A transparent window lets the layout's own background define the dialog's visible
            // shape.
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClicks()
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveEffect)
        // Sets the default screen now. LiveData only delivers to viewLifecycleOwner once it
        // reaches STARTED, so a state the view model already holds is rendered afterwards and
        // replaces this default.
        showRateScreen()
    }

    private fun resolveEffect(viewEffect: ReviewDialogViewEffect) {
        when (viewEffect) {
            ReviewDialogViewEffect.GoToRateScreen -> {
                // The dialog is dismissed first, then the rating is opened from the host activity.
                dismiss()
                requireActivity().openRating()
            }
            ReviewDialogViewEffect.NegativeReviewSent -> {
                toast(getString(R.string.thank_you_for_reporting))
                dismiss()
            }
        }
    }

    private fun renderView(reviewDialogViewState: ReviewDialogViewState) {
        // Flags are checked in order, so negative wins over rate and rate over positive. For
        // example, a state with both showNegativeScreen and showRateScreen true renders the form.
        // If no flag is true, the screen stays as it is.
        when {
            reviewDialogViewState.showNegativeScreen -> showNegativeScreen()
            reviewDialogViewState.showRateScreen -> showRateScreen()
            reviewDialogViewState.showPositiveScreen -> showPositiveScreen()
        }
    }

    private fun showPositiveScreen() {
        requireView().findViewById<TextView>(R.id.review_dialog_title).text =
            getString(R.string.msg_positive_rate)

        // Animates the visibility changes made below within dialog_root.
        TransitionManager.beginDelayedTransition(requireView().findViewById<FrameLayout>(R.id.dialog_root))
        requireView().findViewById<View>(R.id.review_dialog_positive_root).showView()
        requireView().findViewById<View>(R.id.review_dialog_form_root).hideView()
        requireView().findViewById<ImageView>(R.id.review_dislike_button).hideView()
        requireView().findViewById<ImageView>(R.id.review_like_button).hideView()
        requireView().findViewById<MaterialButton>(R.id.review_ask_later_button).hideView()
        requireView().findViewById<MaterialButton>(R.id.dont_ask_me_button).hideView()
    }

    /**
     * Has no delayed transition, so the switch is instant both on first display and when returning
     * via back.
     */
    private fun showRateScreen() {
        requireView().findViewById<View>(R.id.review_dialog_form_root).hideView()
        requireView().findViewById<View>(R.id.review_dialog_positive_root).hideView()
        requireView().findViewById<ImageView>(R.id.review_dislike_button).showView()
        requireView().findViewById<ImageView>(R.id.review_like_button).showView()
        requireView().findViewById<MaterialButton>(R.id.review_ask_later_button).showView()
        requireView().findViewById<MaterialButton>(R.id.dont_ask_me_button).showView()

        // capitalize upper-cases only the first character of the resource string before "?" is
        // appended.
        requireView().findViewById<TextView>(R.id.review_dialog_title).text =
            getString(R.string.do_you_like_our_app).capitalize() + "?"
    }

    private fun showNegativeScreen() {
        requireView().findViewById<TextView>(R.id.review_dialog_title).text =
            getString(R.string.help_us_improve_it).capitalize() + "!"

        TransitionManager.beginDelayedTransition(requireView().findViewById<FrameLayout>(R.id.dialog_root))
        requireView().findViewById<View>(R.id.review_dialog_form_root).showView()
        requireView().findViewById<View>(R.id.review_dialog_positive_root).hideView()
        requireView().findViewById<ImageView>(R.id.review_dislike_button).hideView()
        requireView().findViewById<ImageView>(R.id.review_like_button).hideView()
        requireView().findViewById<MaterialButton>(R.id.review_ask_later_button).hideView()
        requireView().findViewById<MaterialButton>(R.id.dont_ask_me_button).hideView()
    }

    private fun setupClicks() {
        requireView().findViewById<MaterialButton>(R.id.review_ask_later_button).setOnClickListener {
            viewModel.askMeLater()
            // dismiss also triggers onDismiss, so askMeLater runs a second time on this path.
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.review_dislike_button).setOnClickListener {
            viewModel.onDislikeClicked()
        }
        requireView().findViewById<ImageView>(R.id.review_like_button).setOnClickListener {
            viewModel.onLikeClicked()
        }
        requireView().findViewById<MaterialButton>(R.id.dont_ask_me_button).onClick {
            viewModel.dontAskAgainClicked()
            dismiss()
        }

        requireView().findViewById<MaterialButton>(R.id.review_send_button).setOnClickListener {
            viewModel.sendNegative(
                requireView().findViewById<TextInputEditText>(R.id.review_form_email_value).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.review_form_comment_value).text.toString()
            )
        }

        requireView().findViewById<MaterialButton>(R.id.review_positive_ok_button).onClick {
            // Unlike the other closing buttons, this click does not dismiss the dialog itself.
            viewModel.agreedToReviewApp()
        }

        requireView().findViewById<MaterialButton>(R.id.review_positive_later_button).onClick {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal path, including effect-driven closes and the "don't ask" button,
        // so askMeLater is always the last view model call when the dialog closes.
        super.onDismiss(dialog)
        viewModel.askMeLater()
    }
}

/*
 * Drives the review dialog: UI calls either set a navigation result or send a review inside
 * launch. Each result set on mutableResultData is combined with the previous state by
 * mapResultToState to produce stateData, starting from a default ReviewDialogViewState. One-off
 * effects, such as a sent negative review, go out through effectData and not through the state.
 * showingFirstScreen records whether the rate screen is the current one.
 */
package pl.norririo.library.appReviewUiLibrary.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.appReviewLibrary.review.AppReviewFactory
import pl.norririo.library.appReviewLibrary.review.Review
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewEffect
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewResult
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewState
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import review.transferData.AppReview

class ReviewViewModel(val review: Review) : BaseCoroutineViewModel() {

    private var mutableStateData = MediatorLiveData<ReviewDialogViewState>()
    val stateData: LiveData<ReviewDialogViewState> = mutableStateData

    private var mutableResultData = MutableLiveData<ReviewDialogViewResult>()

    private var mutableEffectData = MutableLiveData<LifecycledObject<ReviewDialogViewEffect>>()
    val effectData: LiveData<LifecycledObject<ReviewDialogViewEffect>> = mutableEffectData

    private val appReviewFactory = AppReviewFactory()

    /**
     * False after a like or dislike click, and true again after showRating.
     */
    var showingFirstScreen: Boolean = true
        private set

    init {
        // The default ReviewDialogViewState is the starting point, so the rate screen shows before
        // any result arrives.
        mutableStateData.scanMap(
            ReviewDialogViewState(),
            mutableResultData,
            ::mapResultToState
        )
    }

    private fun mapResultToState(
        lastState: ReviewDialogViewState,
        result: ReviewDialogViewResult
    ): ReviewDialogViewState {
        return result.toViewState(lastState)
    }

    fun askMeLater() {
        review.askMeLaterIfNotDisabled()
    }

    fun onDislikeClicked() {
        showingFirstScreen = false
        mutableResultData.value = ReviewDialogViewResult.ToFormScreen
    }

    fun showRating() {
        showingFirstScreen = true
        mutableResultData.value = ReviewDialogViewResult.ToRateScreen
    }

    fun onLikeClicked() {
        showingFirstScreen = false

        // The positive review is sent inside launch, and the switch to the positive screen below
        // is set without waiting for the send to finish.
        appReviewFactory.createPositive().let {
            launch {
                sendReview(it)
            }
        }

        mutableResultData.value = ReviewDialogViewResult.ToPositiveScreen
    }

    fun sendNegative(email: String, comment: String) {
        appReviewFactory.createNegative(email, comment).let {
            launch {
                sendReview(it)
                // This is posted only after sendReview returns, so the view is told once the send
                // completes; if the send throws, no effect is posted.
                mutableEffectData.postEvent(ReviewDialogViewEffect.NegativeReviewSent)
            }
        }
    }

    private suspend fun sendReview(appReview: AppReview) {
        review.sendReview(appReview)
    }

    fun dontAskAgainClicked() {
        review.dontAskMeMore()
    }

    fun agreedToReviewApp() {
        mutableEffectData.postEvent(ReviewDialogViewEffect.GoToRateScreen)
    }
}

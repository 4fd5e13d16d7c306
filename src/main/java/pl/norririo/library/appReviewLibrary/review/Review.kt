/*
 * Coordinates the review prompt and delivery of a submitted review. AskForReview, built from the
 * preferences and the happy-session config, decides whether to prompt. A review is saved to
 * storage before sending and removed only on Success or BadRequest. After a Failure it stays
 * stored, and the next applicationStarted resends it instead of passing the start to AskForReview.
 */
package pl.norririo.library.appReviewLibrary.review

import android.content.SharedPreferences
import kotlinx.coroutines.coroutineScope
import pl.norririo.library.appReviewLibrary.askForReview.AskForReview
import pl.norririo.library.appReviewLibrary.askForReview.SessionSnapshot
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewLibrary.networking.AppReviewNetworking
import pl.norririo.library.appReviewLibrary.networking.Result
import pl.norririo.library.appReviewLibrary.storage.AppReviewStorage
import review.transferData.AppReview

class Review(
    sharedPreferences: SharedPreferences,
    happySessionConfig: HappySessionConfig,
    private val storage: AppReviewStorage,
    private val networking: AppReviewNetworking,
) {

    private val askForReview = AskForReview(sharedPreferences, happySessionConfig)

    val shouldAskForReview: Boolean get() = askForReview.getShouldAskForReview()
    val sessionSnapshot: SessionSnapshot get() = askForReview.createSnapshot()

    suspend fun applicationStarted() = coroutineScope {
        val review = storage.get()

        if (review == null) {
            askForReview.applicationStarted()
        } else {
            sendReview(review).also {
                println("App started result $it")
            }
        }
    }

    suspend fun sendReview(appReview: AppReview): Result {
        // Submitting disables further prompts before the network result is known, so even a failed
        // send stops the asking.
        askForReview.disable()
        storage.save(appReview)

        return networking.sendReview(appReview).also { result ->
            when (result) {
                Result.BadRequest -> storage.remove()
                Result.Success -> storage.remove()
                Result.Failure -> Unit
            }
        }
    }

    fun askMeLaterIfNotDisabled() {
        // The counter is reset only while prompts are enabled, so a user who opted out stays out;
        // enableAndAskMeLater re-enables first.
        if (!askForReview.isDisabled) {
            askForReview.resetCounter()
        }
    }

    fun enableAndAskMeLater() {
        askForReview.enable()
        askForReview.resetCounter()
    }

    fun dontAskMeMore() {
        askForReview.disable()
    }
}

/*
 * Counts sessions that stay open for a configured time and decides when a review request is due.
 * The counter and the disabled flag live in the given SharedPreferences through property
 * delegates, so they persist across launches. applicationStarted raises the counter, and
 * getShouldAskForReview compares it with the configured count.
 */
package pl.norririo.library.appReviewLibrary.askForReview

import android.content.SharedPreferences
import kotlinx.coroutines.delay
import pl.norririo.library.android_shared_preferences_library.Preferences
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import kotlin.time.DurationUnit

class AskForReview(
    sharedPreferences: SharedPreferences,
    val happySession: HappySessionConfig
) : Preferences(sharedPreferences) {

    private var sessionWithoutErrorCount by IntPref("session_without_error", 0)

    var isDisabled by BoolPref("is_disabled", false); private set

    fun getShouldAskForReview(): Boolean {
        println("Is disabled $isDisabled. Sess $sessionWithoutErrorCount. Needed ${happySession.count}")
        // True only when enabled and the stored count has reached the threshold. With a count of
        // 3, three sessions give true and two give false.
        return isDisabled.not() && sessionWithoutErrorCount >= happySession.count
    }

    suspend fun applicationStarted() {
        try {
            println("app started")

            // The counter rises only after this whole delay completes, so a session shorter than
            // happySession.time never counts.
            delay(happySession.time.toDouble(DurationUnit.MILLISECONDS).toLong())

            sessionWithoutErrorCount += 1
            println("session count before ${sessionWithoutErrorCount - 1} ++ $sessionWithoutErrorCount")

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    fun disable() {
        isDisabled = true
    }

    fun resetCounter() {
        sessionWithoutErrorCount = 0
    }

    fun enable() {
        isDisabled = false
    }

    fun createSnapshot(): SessionSnapshot {
        // The third field receives isDisabled.
        return SessionSnapshot(sessionWithoutErrorCount, happySession.count, isDisabled)
    }

}

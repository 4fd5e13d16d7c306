/*
 * Runs AskForReview over Robolectric shared preferences with two HappySessionConfig settings. In
 * the first, asking turns on once the configured number of sessions have completed and turns off
 * after disable. In the second, a session cancelled during its wait does not count.
 */
package pl.norririo.library.appReviewLibrary.askForReview

import android.content.Context
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class AskForReviewTest {

    private val preferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences("ask_for_review_test", Context.MODE_PRIVATE)

    @Test
    fun asksOnceEnoughSessionsOutlivedTheWaitUntilDisabled() = runBlocking {
        val askForReview = AskForReview(preferences, HappySessionConfig(count = 2, time = 1.milliseconds))
        val asked = mutableListOf(askForReview.getShouldAskForReview())

        askForReview.applicationStarted()
        asked += askForReview.getShouldAskForReview()
        askForReview.applicationStarted()
        asked += askForReview.getShouldAskForReview()
        askForReview.disable()
        asked += askForReview.getShouldAskForReview()

        // Traced: false before any start, false after the first of the two required sessions, true
        // after the second, false once disabled.
        assertEquals(listOf(false, false, true, false), asked)
    }

    @Test
    fun sessionEndedBeforeTheWaitDoesNotCount() = runBlocking {
        val askForReview = AskForReview(preferences, HappySessionConfig(count = 1, time = 10.seconds))

        // yield lets the launched start begin and suspend in its 10-second wait, and cancel ends
        // it there. join waits until the cancellation has completed before the snapshot is read.
        launch { askForReview.applicationStarted() }.apply { yield(); cancel() }.join()

        assertEquals(SessionSnapshot(0, 1, false), askForReview.createSnapshot())
    }
}

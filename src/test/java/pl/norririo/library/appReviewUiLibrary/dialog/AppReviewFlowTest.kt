/*
 * Drives the review prompt through the running app. Two sessions are recorded through the app's
 * own ReviewFactory taken from Koin, and the ReviewDialog on IntroActivity is answered with a
 * dislike. The send is clicked while the server is closed, then the server and the app are started
 * again.
 */
package pl.norririo.library.appReviewUiLibrary.dialog

import android.view.View
import android.widget.EditText
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewUiLibrary.R
import pl.norririo.treespot.rowerowaMalopolska.AppStart
import pl.norririo.treespot.rowerowaMalopolska.navigation.intro.IntroActivity
import server.StubServerRule

/**
 * The review prompt from the start: enough happy sessions bring the dialog on the home screen, a
 * dislike with a comment sent while the stand-in is down is kept and reaches it at the next start.
 */
@RunWith(RobolectricTestRunner::class)
class AppReviewFlowTest {

    @get:Rule
    val server = StubServerRule()

    @Test
    fun happySessionsBringTheDialogAndAFailedDislikeIsSentAtTheNextStart() {
        // This must come first, because KoinContextHandler.get() below needs the Koin context this
        // start sets up.
        AppStart.startToMap()
        // Two earlier sessions that outlived the app's happy-session wait, counted by the app's own review
        val review = KoinContextHandler.get().get<ReviewFactory>()
        // WaitSkipped is the dispatcher here and implements Delay, so every delay inside
        // applicationStarted resumes at once and both sessions count without real time passing.
        runBlocking(WaitSkipped) { repeat(2) { review.create().applicationStarted() } }

        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        AppStart.idle()
        // single() fails if no ReviewDialog, or more than one, is attached once the intro screen
        // has settled.
        val dialog = intro.supportFragmentManager.fragments.filterIsInstance<ReviewDialog>().single()
        dialog.requireView().findViewById<View>(R.id.review_dislike_button).performClick()
        AppStart.idle()
        dialog.requireView().findViewById<EditText>(R.id.review_form_email_value).setText("ala@example.pl")
        dialog.requireView().findViewById<EditText>(R.id.review_form_comment_value).setText("slow map")
        // Closing the server before the click makes the send fail, which is the case where the
        // review has to be kept.
        server.server.close()
        dialog.requireView().findViewById<View>(R.id.review_send_button).performClick()
        AppStart.idleUntil(20) { !dialog.isAdded }
        // The dialog has closed, but nothing has reached the server yet.
        assertTrue(server.server.reviews.isEmpty())

        server.server.start()
        AppStart.startApp()
        // Only the new start, with the server running again, can deliver the kept review.
        // idleUntil waits for it instead of pausing for a fixed time.
        AppStart.idleUntil(20) { server.server.reviews.isNotEmpty() }

        val sent = server.server.reviews.single()
        assertFalse(sent["positive"]!!.jsonPrimitive.boolean)
        assertEquals("slow map", sent["comment"]!!.jsonPrimitive.content)
    }

    /** Runs at once and lets delays pass at once. */
    @OptIn(InternalCoroutinesApi::class)
    private object WaitSkipped : CoroutineDispatcher(), Delay {
        /**
         * The block runs on the caller's thread before dispatch returns, which keeps every
         * resumption on runBlocking's thread.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        /**
         * timeMillis is ignored, so a delay of any length returns before this call does.
         */
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
            continuation.resume(Unit)
    }
}

/*
 * Shows a message in a text view that fades in, waits one second and then fades out. The sequence
 * runs as a coroutine in the lifecycle scope, only while the lifecycle is resumed.
 */
package pl.norririo.treespot.commonMap.mapengine.tilePick

import android.widget.TextView

import androidx.lifecycle.LifecycleCoroutineScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import kotlin.time.Duration.Companion.seconds

import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut

class FadingText(
    private val textView: TextView,
    private val scope: LifecycleCoroutineScope
) {
    private var fadeJob: Job? = null

    fun show(text: String) {
        // Cancelling the previous run makes repeated calls restart the sequence with the newest
        // text.
        fadeJob?.cancel()

        fadeJob = scope.launchWhenResumed {
            textView.clearAnimation()
            textView.text = text
            textView.fadeIn()
            delay(1.seconds.inWholeMilliseconds)
            textView.fadeOut()
        }
    }
}

/*
 * An image view that follows horizontal finger drags, snapping its translationX to DragProgress
 * steps inside the track set by setBoundaries and reporting the resulting percent. Drags do
 * nothing until setBoundaries has run. A position whose percent equals the banned value is not
 * applied, so the handle stays where it was.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import kotlin.math.abs

class DraggableImageView(context: Context?, attrs: AttributeSet?) : ImageView(context, attrs) {
    private var startPoint: Float = 0f
    private var startTranslation: Float = 0f
    private var dragProgress: DragProgress? = null
    private var lastPercent = 0
    private var leftBoundary = 0f
    private var rightBoundary = 0f
    private var bannedValue: Int? = null
    var dragPercentListener: ((Int) -> Unit)? = null

    fun setBoundaries(leftBoundary: Float, rightBoundary: Float, chunks: Int) {
        this.leftBoundary = leftBoundary
        this.rightBoundary = rightBoundary
        this.dragProgress = DragProgress(leftBoundary, rightBoundary, chunks)
    }

    /**
     * Returning true consumes every event, so this view receives the rest of the gesture. Only
     * DOWN and MOVE are acted on.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        val dragProgressCalculator = dragProgress
        if (event.action == MotionEvent.ACTION_DOWN) onDownAction(event)
        if (event.action == MotionEvent.ACTION_MOVE && dragProgressCalculator != null) {
            onMoveAction(event, dragProgressCalculator)
        }
        return true
    }

    private fun onDownAction(event: MotionEvent){
        startPoint = event.rawX
        startTranslation = translationX
    }

    private fun onMoveAction(event: MotionEvent, dragProgressCalculator: DragProgress){
        val rawX = event.rawX
        // This is the finger travel since DOWN added to the translation recorded at DOWN. Starting
        // at 0 and moving 40 px right gives 40, which snaps to 36 on a 900 px, 100-chunk track,
        // giving 4 percent.
        val currentPoint = rawX - startPoint + startTranslation
        val fitX = dragProgressCalculator.findClosest(currentPoint)
            .let { movementPoint ->
                val fromLeft = if (movementPoint <= leftBoundary) leftBoundary else movementPoint
                if (fromLeft >= rightBoundary) rightBoundary else fromLeft
            }
        val result = (fitX / abs(rightBoundary - leftBoundary) * 100).toInt()
        val resultPercent = dragProgressCalculator.findPercent(result)
        if (bannedValue == null || resultPercent != bannedValue) {
            notifyListener(resultPercent)
            translationX = fitX
        }
    }

    /**
     * This skips the banned-value check. Without boundaries it only notifies the listener.
     */
    fun moveToPercent(percent: Int){
        notifyListener(percent)
        dragProgress?.findTranslationByPercent(percent)?.let { translation ->
            translationX = translation
        }
    }

    private fun notifyListener(resultPercent: Int) {
        // Only changes are reported. lastPercent starts at 0, so a first report of 0 is dropped.
        if (lastPercent != resultPercent) {
            lastPercent = resultPercent
            dragPercentListener?.invoke(resultPercent)
        }
    }

    fun bannedValue(newBannedValue: Int) {
        this.bannedValue = newBannedValue
    }
}

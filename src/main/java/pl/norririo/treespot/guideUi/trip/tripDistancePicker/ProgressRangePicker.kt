/*
 * A two-handle range picker. Each DraggableImageView reports its percent, and the picker folds
 * that percent into an immutable PercentRange. Every assignment of currentPercentRange notifies
 * rangePercentListener and resizes the bar between the handles. The second handle's track runs
 * from -(width - handle width) to 0, so it uses the mirrored DragProgress policy. Handle tracks
 * and listeners are rebuilt on each layout pass, since they depend on measured widths.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.treespot.guideUi.databinding.ViewProgressRangePickerBinding
import kotlin.math.max
import kotlin.math.min

class ProgressRangePicker(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val viewBinding: ViewProgressRangePickerBinding =
        ViewProgressRangePickerBinding.inflate(context.layoutInflater, this)

    init {
        // This lets the handles and the bar draw outside this layout's bounds and padding.
        this.clipChildren = false
        this.clipToPadding = false
    }

    /**
     * Each handle's percent is kept as reported. leftValue and rightValue sort the two, so the
     * range stays ordered whichever handle is further left.
     */
    data class PercentRange(
        private val firstViewPercent: Int,
        private val secondViewPercent: Int
    ) {
        val leftValue: Int
            get() = min(firstViewPercent, secondViewPercent)

        val rightValue: Int
            get() = max(firstViewPercent, secondViewPercent)

        val isDefault: Boolean
            get() = firstViewPercent == 0 && secondViewPercent == 100

        internal fun onNewPercentFromFirstView(value: Int) =
            PercentRange(value, secondViewPercent)

        internal fun onNewPercentFromSecondView(value: Int) =
            PercentRange(firstViewPercent, value)

        override fun toString(): String {
            return "Left value $leftValue Right value $rightValue"
        }
    }

    var rangePercentListener: ((PercentRange) -> Unit)? = null
    var currentPercentRange = PercentRange(0, 100)
        /**
         * This runs on every assignment, even when the value is equal. The listener fires before
         * the bar is resized.
         */
        private set(value) {
            field = value
            rangePercentListener?.invoke(value)
            updateView(value)
        }

    private fun updateView(value: PercentRange) {
        viewBinding.view2.let { progressView ->
            val layoutParams = progressView.layoutParams as ViewGroup.MarginLayoutParams
            // With width 1000 and range 20..70, the bar gets margins of 200 and 300. Before layout
            // the width is 0, so both margins are 0.
            layoutParams.leftMargin = (value.leftValue * this.width / 100f).toInt()
            layoutParams.rightMargin = ((100f - value.rightValue) * this.width / 100f).toInt()
            progressView.layoutParams = layoutParams
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewBinding.distancePickerFirstTouch.let { firstView ->
            firstView.setBoundaries(0f, this.width.toFloat() - firstView.width, 100)
            firstView.dragPercentListener = { result ->
                currentPercentRange = currentPercentRange.onNewPercentFromFirstView(result)
                // Keep the other handle from taking the same percent
                viewBinding.distancePickerSecondTouch.bannedValue(result)
            }
        }
        viewBinding.distancePickerSecondTouch.let { secondView ->
            secondView.setBoundaries(-this.width.toFloat() + secondView.width, 0f, 100)
            secondView.dragPercentListener = { result ->
                currentPercentRange = currentPercentRange.onNewPercentFromSecondView(result)
                viewBinding.distancePickerFirstTouch.bannedValue(result)
            }
        }
        if (changed) {
            // A range set before layout had no width: place the handles and the bar for this one
            val range = currentPercentRange
            viewBinding.distancePickerFirstTouch.moveToPercent(range.leftValue)
            viewBinding.distancePickerSecondTouch.moveToPercent(range.rightValue)
            updateView(currentPercentRange)
        }
    }

    /**
     * Each moveToPercent may already fire a handle listener and update the range. So
     * rangePercentListener can run up to three times, and the final assignment sets exactly
     * fromPercent and toPercent.
     */
    fun setRange(fromPercent: Int, toPercent: Int) {
        viewBinding.distancePickerFirstTouch.moveToPercent(fromPercent)
        viewBinding.distancePickerSecondTouch.moveToPercent(toPercent)
        currentPercentRange = PercentRange(fromPercent, toPercent)
    }


}

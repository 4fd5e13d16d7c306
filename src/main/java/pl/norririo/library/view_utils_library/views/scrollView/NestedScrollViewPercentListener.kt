/*
 * Turns the vertical scroll of a NestedScrollView into progress between 0 and 1. It passes that
 * value to the subclass's animateByPercent on each scroll change.
 */
package pl.norririo.library.view_utils_library.views.scrollView

import androidx.core.widget.NestedScrollView

abstract class NestedScrollViewPercentListener(val offset: Float, val max: Float?) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        animateByPercent(calcPerc(scrollY, max ?: scrollView.measuredHeight.toFloat()).coerceIn(0f, 1f) )
    }

    /**
     * For example, offset 100, max 400 and scrollY 300 give 0.5. ScrollY 50 gives -0.125, which
     * the caller clamps to 0.
     */
    private fun calcPerc(scrollY: Int, max: Float):Float {
        val result = (scrollY - offset)/max
        return if(result > 1) 1f else result
    }

    abstract fun animateByPercent(percent: Float)

}

/*
 * Gives the same percent mapping for a plain ScrollView. As a view-tree scroll listener it gets no
 * coordinates, so it reads scrollY from the view it holds.
 */
package pl.norririo.library.view_utils_library.views.scrollView

import android.view.ViewTreeObserver
import android.widget.ScrollView

abstract class ScrollViewPercentListener(val scrollView: ScrollView?, val offset: Float, val max: Float?) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        // When scrollView is null, nothing is reported.
        scrollView?.let {
            animateByPercent(calcPerc(it.scrollY, max ?: it.measuredHeight.toFloat()).coerceIn(0f, 1f) )
        }
    }

    /**
     * With offset 0, max null and measuredHeight 800, a scrollY of 200 gives 0.25.
     */
    private fun calcPerc(scrollY: Int, max: Float):Float {
        val result = (scrollY - offset)/max
        return if(result > 1) 1f else result
    }

    abstract fun animateByPercent(percent: Float)

}

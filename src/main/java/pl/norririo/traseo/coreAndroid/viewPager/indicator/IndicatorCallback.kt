/*
 * Mirrors ViewPager2 page changes onto an IndicatorView. Both a settled selection and every scroll
 * frame pass the page index to select, so the indicator moves while the user drags.
 */
package pl.norririo.traseo.coreAndroid.viewPager.indicator

import androidx.viewpager2.widget.ViewPager2
import pl.norririo.treespot.commonUi.indicator.IndicatorView

internal class IndicatorCallback(
    private val indicatorView: IndicatorView
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        onNewPosition(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // During a drag, position is the leftmost visible page, so the indicator stays on that
        // page until the offset carries the next one fully into view.
        onNewPosition(position)
    }

    private fun onNewPosition(position: Int) {
        indicatorView.select(position)
    }
}

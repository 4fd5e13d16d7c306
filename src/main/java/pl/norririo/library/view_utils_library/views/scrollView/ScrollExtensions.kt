/*
 * These adapters let a lambda receive scroll percent from either listener class without writing a
 * subclass.
 */
package pl.norririo.library.view_utils_library.views.scrollView

import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

fun ScrollView.addScrollPercentListener(offset: Float, max: Float, listener: (percent: Float) -> Unit) {
    // The ViewTreeObserver reports scrolls anywhere in the view tree, but the listener always
    // reads this view's scrollY. Each call adds another listener.
    object : ScrollViewPercentListener(this, offset, max) {
        override fun animateByPercent(percent: Float) =
            listener(percent)
    }.also { viewTreeObserver.addOnScrollChangedListener(it) }
}

fun NestedScrollView.setScrollPercentListener(offset: Float, max: Float?, listener: (percent: Float) -> Unit) {
    // This replaces any scroll listener already set on this view, so only the most recent lambda
    // is called.
    setOnScrollChangeListener(object: NestedScrollViewPercentListener(offset, max){
        override fun animateByPercent(percent: Float) =
            listener(percent)
    })
}

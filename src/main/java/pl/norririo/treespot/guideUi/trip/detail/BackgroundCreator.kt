/*
 * Builds a fresh white drawable for each slide offset, with only its two top corners rounded.
 */
package pl.norririo.treespot.guideUi.trip.detail

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Background of the trip detail sheet: its top corners are rounded by maxRadius while the sheet is
 * collapsed and straighten out as it slides up to fully expanded.
 */
class BackgroundCreator(private val maxRadius: Int) {

    /**
     * slideOffset runs from 0 (collapsed) to 1 (expanded); below 0 the sheet is hiding and keeps
     * the full radius.
     */
    fun onNewOffset(slideOffset: Float): Drawable {
        // Offsets outside 0 to 1 are clamped first. For example, maxRadius 24 at offset 0.25 gives
        // a radius of 18.
        val radius = maxRadius * (1f - slideOffset.coerceIn(0f, 1f))
        return GradientDrawable().apply {
            setColor(Color.WHITE)
            // cornerRadii takes x and y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top corners curve.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }
}

/*
 * Describes a line's colour as a sealed type. Companion factories build it from a raw int, an int
 * array or a colour resource, and can force full opacity.
 */
package pl.norririo.library.view_utils_library.color

import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/**
 * A line colour: one colour, or two colours drawn together (a base line and a dashed line over
 * it). firstColor is the only colour of a Single and the base colour of a Double.
 */
sealed class ColorValue {
    @get:ColorInt
    abstract val firstColor: Int

    /**
     * Data classes, so two values with the same colours are equal.
     */
    data class Single(@ColorInt val color: Int) : ColorValue() {
        override val firstColor: Int
            get() = color
    }

    /**
     * Named Double, which shadows kotlin.Double inside ColorValue, so a floating-point type there
     * must be written in full.
     */
    data class Double(@ColorInt override val firstColor: Int, @ColorInt val secondColor: Int) : ColorValue()

    companion object {
        /**
         * With opaque set, the alpha byte is replaced by 0xFF, so a colour stored without alpha
         * (e.g. 0x00FF8000) is drawn fully opaque; otherwise the colour is kept as given.
         */
        fun fromColor(@ColorInt color: Int, opaque: Boolean): Single =
            Single(if (opaque) color or OPAQUE_ALPHA else color)

        /**
         * One colour gives a Single and two or more give a Double of the first two; a null or
         * empty array gives null.
         */
        fun fromIntArray(colors: IntArray?, opaque: Boolean): ColorValue? {
            if (colors == null || colors.isEmpty()) return null
            // e.g. [0x00FF0000] with opaque set gives Single(0xFFFF0000).
            if (colors.size == 1) return fromColor(colors[0], opaque)
            // Colours past the second are ignored, and both kept colours go through the same
            // opaque rule.
            return Double(fromColor(colors[0], opaque).color, fromColor(colors[1], opaque).color)
        }

        /**
         * Resolves the colour with no theme; an unknown resource id makes getColor throw.
         */
        fun fromResource(@ColorRes colorRes: Int, resources: Resources): Single =
            Single(ResourcesCompat.getColor(resources, colorRes, null))

        /**
         * 0xFF000000 is above Int.MAX_VALUE, so toInt wraps it to the negative int with all alpha
         * bits set and the colour bits clear.
         */
        private const val OPAQUE_ALPHA = 0xFF000000.toInt()
    }
}

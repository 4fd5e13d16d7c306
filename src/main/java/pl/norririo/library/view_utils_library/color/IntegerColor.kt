/*
 * Wraps an ARGB int as a value type with alpha scaling and hex parsing; each operation returns a
 * new instance.
 */
package pl.norririo.library.view_utils_library.color

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * A colour held as an ARGB integer.
 */
data class IntegerColor(@ColorInt val colorValue: Int) {

    /**
     * Multiplies the current alpha by alphaPercent (0 to 1), keeping red, green and blue; e.g. 0.5
     * on an opaque colour gives alpha 127.
     */
    fun applyAlphaPercent(alphaPercent: Float): IntegerColor {
        // toInt truncates toward zero, so 255 × 0.5 = 127.5 gives 127, and a percent of 0 gives a
        // fully transparent colour.
        val alpha = (Color.alpha(colorValue) * alphaPercent).toInt()
        return IntegerColor(Color.argb(alpha, Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue)))
    }

    companion object {
        /**
         * Parses "#RRGGBB" or "#AARRGGBB"; Color.parseColor throws on any other format.
         */
        fun fromHexString(hexString: String): IntegerColor = IntegerColor(Color.parseColor(hexString))
    }
}

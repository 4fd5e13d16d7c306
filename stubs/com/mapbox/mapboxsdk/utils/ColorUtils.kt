// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.utils.ColorUtils.
package com.mapbox.mapboxsdk.utils

import android.graphics.Color
import java.util.Locale

object ColorUtils {

    /**
     * For example 0x80FF0000 gives "rgba(255, 0, 0, 0.502)".
     */
    @JvmStatic
    fun colorToRgbaString(color: Int): String = String.format(
        Locale.US,
        "rgba(%d, %d, %d, %.3f)",
        Color.red(color),
        Color.green(color),
        Color.blue(color),
        Color.alpha(color) / 255f
    )
}

/*
 * Immutable style values whose private constructor leaves the Builder as the only way to make one.
 */
package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.graphics.Color
import pl.norririo.library.view_utils_library.dip

/**
 * Colours and size of the round icons [DefaultIconGenerator] draws.
 */
class IconStyle private constructor(
    val clusterBackgroundColor: Int,
    val clusterStrokeColor: Int,
    val clusterTextColor: Int,
    val size: Int,
    val strokeWidth: Int
) {
    /**
     * Only the three colours can be set; size and stroke width are fixed at dip(32) and dip(2) of
     * the given context when the builder is made.
     */
    class Builder(context: Context) {
        /**
         * The defaults are a white background with a black stroke and black text.
         */
        private var clusterBackgroundColor = Color.WHITE
        private var clusterStrokeColor = Color.BLACK
        private var clusterTextColor = Color.BLACK
        private val size = context.dip(32)
        private val strokeWidth = context.dip(2)

        /**
         * Each setter returns the builder, so calls chain up to build.
         */
        fun setClusterBackgroundColor(color: Int) = apply { clusterBackgroundColor = color }
        fun setClusterStrokeColor(color: Int) = apply { clusterStrokeColor = color }
        fun setClusterTextColor(color: Int) = apply { clusterTextColor = color }

        fun build() = IconStyle(clusterBackgroundColor, clusterStrokeColor, clusterTextColor, size, strokeWidth)
    }
}

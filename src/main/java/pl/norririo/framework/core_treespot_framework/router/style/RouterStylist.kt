/*
 * Builds per-segment style lists, keyed by segment id, for drawing routes. Every variant except
 * PredefinedStylist writes into the inherited mutable map and returns that same instance, so
 * entries from earlier calls stay until the same id is written again. PredefinedStylist builds a
 * fresh map from its own table instead.
 */
package pl.norririo.framework.core_treespot_framework.router.style

import android.graphics.Color
import androidx.annotation.ColorInt
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType.NORMAL
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import java.util.Arrays

sealed class RouterStylist {

    /**
     * This map is never cleared, so it grows with each new segment id. Callers get this mutable
     * map itself, not a copy.
     */
    val map: MutableMap<Int, List<SegmentStyle>> = HashMap()

    abstract val defaultStyle: SegmentStyle

    abstract fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>>

    class TestStyling(val lineStyle: LineType = LineType.NORMAL) : RouterStylist() {

        override val defaultStyle = SegmentStyle(ColorValue.fromColor(Color.BLACK, true), 0f, lineStyle)
        // forEach yields Unit, so the trailing run returns the filled map from the function. The
        // other stylists end the same way.
        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> =
            segments.forEach { segment ->
                val red = Math.random() * 256
                // Each channel is a random double in [0, 256) cut to an int. For example, 0.5
                // gives 128, and values just under 256 give 255.
                val green = (Math.random() * 256).toInt()
                val blue = (Math.random() * 256).toInt()
                map[segment.id] = listOf(
                    SegmentStyle(
                        ColorValue.fromColor(
                            Color.rgb(
                                red.toInt(),
                                green,
                                blue
                            ),
                            false
                        ), 0f, lineStyle
                    ),
                    // the second style reuses the green component in place of red
                    SegmentStyle(
                        ColorValue.fromColor(
                            Color.rgb(
                                green,
                                green,
                                blue
                            ),
                            false
                        ), 0f, lineStyle
                    )
                )
            }.run { return map }
    }

    class BasicStyling(val lineStyle: LineType = LineType.NORMAL) : RouterStylist() {

        override val defaultStyle = SegmentStyle(
            ColorValue.fromColor(
                Color.BLACK,
                true
            ), 0f, lineStyle
        )
        /**
         * A RouteSegment keeps its own color, and any other MapSegment falls back to black.
         */
        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> =
            segments.forEach { segment ->
                map[segment.id] = Arrays.asList(
                    SegmentStyle(
                        ColorValue.fromColor(
                            (segment as? RouteSegment)?.color ?: Color.BLACK,
                            true
                        ), 0f, lineStyle
                    )
                )
            }.run { return map }
    }

    /**
     * As a data class, equality depends only on color and width, not on the styles already stored
     * in the map.
     */
    data class OneColorStyling(@ColorInt private val selectedColor: Int, private val width: Float = 4f) : RouterStylist() {
        override val defaultStyle = SegmentStyle(ColorValue.fromColor(selectedColor, false), width, NORMAL)

        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> =
            segments.forEach { segment ->
                map[segment.id] = Arrays.asList(SegmentStyle(ColorValue.fromColor(selectedColor, false), width, NORMAL))
            }.run { return map }
    }

    data class ParamStyling(
        private val paramMap:
            Map<Int, IntArray>,
        val width: Float = 2f,
        private val disableSameColorsInSegment: Boolean = false,
        val showIfNoParam: Boolean = true,
        val lineStyle: LineType = NORMAL
    ) : RouterStylist() {

        /**
         * This is a getter, so each read builds a new SegmentStyle.
         */
        override val defaultStyle: SegmentStyle
            get() = SegmentStyle(ColorValue.fromColor(Color.BLACK, true), 0f, lineStyle)

        /**
         * Ids found in paramMap get one style per color in their IntArray. Ids not found fall to
         * the elvis branch.
         */
        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> =
            segments.forEach { segment ->
                paramMap[segment.id]?.run {
                    map[segment.id] =
                        if (disableSameColorsInSegment)
                            // Equal styles collapse here, but the order follows HashSet iteration
                            // rather than the array.
                            HashSet<SegmentStyle>().apply {
                                // Inside apply the receiver is the collection, so the labeled this
                                // is needed to reach the IntArray.
                                this@run.forEach { color ->
                                    add(SegmentStyle(ColorValue.fromColor(color, true), width, lineStyle))
                                }
                            }
                                .toList()
                        else
                            ArrayList<SegmentStyle>().apply {
                                // Array order and duplicates are kept, so three equal colors give
                                // three identical styles.
                                this@run.forEach { color ->
                                    add(SegmentStyle(ColorValue.fromColor(color, true), width, lineStyle))
                                }
                            }
                                .toList()
                }
                    ?: kotlin.run {
                        // When this is false, nothing is written, and a style stored for this id
                        // by an earlier call remains.
                        if (showIfNoParam) {
                            mutableListOf<SegmentStyle>().apply {
                                // The placeholder is white with alpha 120 of 255, about 47 percent
                                // opaque, at width 0.
                                add(SegmentStyle(ColorValue.fromColor(Color.argb(120, 255, 255, 255), false), 0f, lineStyle))
                            }
                                .run { map[segment.id] = this }
                        }
                    }
            }.run { return map }
    }

    /**
     * Each segment gets a one-element list holding this same traceStyle instance.
     */
    class DefinedStyling(private val traceStyle: SegmentStyle, private val width: Float = 4f) : RouterStylist() {
        override val defaultStyle = traceStyle

        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> =
            segments.forEach { segment ->
                map[segment.id] = Arrays.asList(traceStyle)
            }.run { return map }
    }

    data class PredefinedStylist(
        private val styleMap: Map<Int, List<SegmentStyle>>,
        override val defaultStyle: SegmentStyle
    ) : RouterStylist() {

        /**
         * Both the segments argument and the inherited map are ignored. The output holds exactly
         * styleMap's ids in its iteration order.
         */
        override fun generateSegmentStyles(segments: List<MapSegment>): Map<Int, List<SegmentStyle>> {
            val output: MutableMap<Int, List<SegmentStyle>> = LinkedHashMap(styleMap.size)

            for (entry in styleMap) {
                val colors = HashSet<SegmentStyle>()
                val list = ArrayList<SegmentStyle>()
                for (s in entry.value) {
                    // add returns false for a style already seen, so only the first occurrence is
                    // kept and order is preserved. An empty list stays empty.
                    if (colors.add(s)) {
                        list.add(s)
                    }
                }
                output[entry.key] = list
            }
            return output
        }
    }
}

/*
 * Wraps a map segment with an identifier, an attribute and a list of styles, and forwards every
 * MapSegment member to the wrapped segment. The apply methods change each style object in the list
 * in place, so the segment's look changes without building a new StyledSegment.
 */
package pl.norririo.treespot.guideCommon.segment

import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.library.view_utils_library.color.IntegerColor
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute

data class StyledSegment(
    val identifier: SegmentIdentifier,
    val mapSegment: MapSegment,
    val attribute: SegmentAttribute,
    val styles: List<SegmentStyle>
) : MapSegment by mapSegment {

    fun applyWidth(width: Float) {
        styles.forEach { style ->
            style.width = width
        }
    }

    fun applyColor(colorValue: ColorValue) {
        styles.forEach { style ->
            style.color = colorValue
        }
    }

    fun applyAlpha(alpha: Float) {
        styles.forEach { style ->
            style.color = withAlpha(style.color, alpha)
        }
    }

    fun applyLineType(lineType: LineType) {
        styles.forEach { style ->
            style.lineType = lineType
        }
    }

    /**
     * Takes the first color through the alpha change and, for a two-color value, the second color
     * too, so the result stays the same kind of ColorValue as the input.
     */
    private fun withAlpha(baseColor: ColorValue, alphaPercent: Float): ColorValue {
        val mainColor = IntegerColor(baseColor.firstColor)
            .applyAlphaPercent(alphaPercent)
            .colorValue
        return when (baseColor) {
            is ColorValue.Single -> ColorValue.Single(mainColor)
            is ColorValue.Double -> ColorValue.Double(
                mainColor,
                IntegerColor(baseColor.secondColor)
                    .applyAlphaPercent(alphaPercent)
                    .colorValue
            )
        }
    }

    // Segments are compared by identifier only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or any other runtime class fails here, so the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as StyledSegment

        return identifier == other.identifier
    }

    /**
     * Hashes the identifier alone to match equals, so segments that are equal land in the same
     * hash bucket.
     */
    override fun hashCode(): Int {
        return identifier.hashCode()
    }
}

/*
 * Mutable drawing settings for one segment: color, line type and a width that defaults to 2.
 */
package pl.norririo.treespot.coretreespotbridge.router.segment

import pl.norririo.library.view_utils_library.color.ColorValue

data class SegmentStyle(
    var color: ColorValue,
    var width: Float = 2f,
    var lineType: LineType,
)

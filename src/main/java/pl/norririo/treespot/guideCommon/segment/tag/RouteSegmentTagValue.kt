/*
 * Carries one tag value's id, title, color and style string, and links it to the RouteSegmentTag
 * it belongs to.
 */
package pl.norririo.treespot.guideCommon.segment.tag

import pl.norririo.library.view_utils_library.color.IntegerColor

data class RouteSegmentTagValue(
    val id: Int,
    val title: String,
    val color: IntegerColor,
    val style: String,
    val routeSegmentTag: RouteSegmentTag
)

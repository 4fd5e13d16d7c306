/*
 * Holds the numeric id and display title of a route segment tag.
 */
package pl.norririo.treespot.guideCommon.segment.tag

data class RouteSegmentTag(
    val id: Int,
    val title: String
)

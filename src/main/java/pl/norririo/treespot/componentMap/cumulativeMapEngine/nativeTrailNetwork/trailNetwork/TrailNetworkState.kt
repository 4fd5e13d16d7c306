/*
 * Holds the segments to draw and the last map view. Zoom and bounds stay null until a MapMoved
 * result arrives.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork

import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.treespot.guideCommon.segment.StyledSegment

data class TrailNetworkState(
    val segments: List<StyledSegment> = emptyList(),
    val projectionZoom: Float? = null,
    val bounds: MapBounds? = null,
)

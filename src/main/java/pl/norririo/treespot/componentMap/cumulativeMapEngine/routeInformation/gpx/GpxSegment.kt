package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.gpx

/**
 * Class describing the segment from gpx xml file
 */
data class GpxSegment(
    val tripId: Int,
    val segmentPoints: List<GpxPoint>
)

/*
 * Holds what the map screen needs to show one trip route. The from function builds it from a
 * TripDetail, picking the small category photo and loading foot navigation.
 * getSegmentsFromMainPath keeps only main-path segments in sequence order, and getPointsForChart
 * flattens their points into one list.
 */
package pl.norririo.treespot.componentMap.mapRoute

import kotlin.time.Duration
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationMessage
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

data class MapRoute(
    val name: String,
    val photo: Photo,
    val duration: Duration,
    val length: Distance,
    val segments: List<SegmentWithAttribute>,
    val pois: List<Place>,
    val mapRouteDetailConnection: MapRouteDetailConnection,
    val navigation: Navigation?,
    val navigationMessage: NavigationMessage?
) {

    /**
     * Segments without the inMainPathOrRoute flag are dropped, and sortedBy is stable, so segments
     * with equal sequence numbers keep their original list order.
     */
    fun getSegmentsFromMainPath() =
        segments.filter { it.attribute.inMainPathOrRoute }
            .sortedBy { it.attribute.sequence }

    fun getPointsForChart() = getSegmentsFromMainPath()
        .flatMap {
            // A segment marked reversed gives its points back to front, so points A, B, C become
            // C, B, A in the chart list.
            it.segment.points
                .run { if (it.attribute.isReversed) reversed() else this }
        }

    companion object {
        /**
         * navigationMessage always starts as null here, and loadNavigation is always called with
         * the foot type and false.
         */
        fun from(
            tripDetail: TripDetail,
            mapRouteDetailConnection: MapRouteDetailConnection,
        ) = MapRoute(
            tripDetail.name,
            tripDetail.trip.getCategoryPhoto(ImageSize.SMALL),
            tripDetail.trip.duration,
            tripDetail.trip.distance,
            tripDetail.trace,
            tripDetail.places,
            mapRouteDetailConnection,
            tripDetail.tripTrace.loadNavigation(NavigationTypes.foot, false),
            null
        )
    }
}

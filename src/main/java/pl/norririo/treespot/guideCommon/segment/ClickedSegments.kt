/*
 * Turns a map tap into the trips that run through the segments near it, working on the default
 * dispatcher. getClickedTrips hands the position, segments and zoom to ClickedSegmentsFinder.
 * getRelatedTrips then reads the returned ids by router type and builds an ItemSqlBuilder query,
 * which the passed repository runs.
 */
package pl.norririo.treespot.guideCommon.segment

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.treespot.coretreespotbridge.router.segment.ClickedSegmentsFinder
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.guideCommon.trip.ClickedTrips
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class ClickedSegments(private val position: LatLngAlt, private val mapZoom: Float, private val allSegments: List<RouteSegment>, private val routerType: RouterType) {

    suspend fun getClickedTrips(tripRepository: TripRepository): ClickedTrips = withContext(DispatcherProvider.default) {
        // The cast requires position to be a LatLng at runtime, or a ClassCastException is thrown.
        // The finder's second value goes unchanged into ClickedTrips.
        ClickedSegmentsFinder.findClickedSegment(position as LatLng, allSegments, mapZoom).let {
            val trips = getRelatedTrips(it.first, tripRepository)
            ClickedTrips(trips, it.second)
        }
    }

    private suspend fun getRelatedTrips(segmentIds: List<Int>, tripRepository: TripRepository): List<Trip> = when (routerType) {
        RouterType.NAVIGATION -> filterTripsBySegmentIds(segmentIds, tripRepository)
        // For GPX the found ids are matched against item ids rather than segment ids.
        RouterType.GPX -> filterTripsByIds(segmentIds, tripRepository)
        // With no router there is nothing to match, so getClickedTrips fails here after the finder
        // has already run.
        RouterType.NONE -> throw IllegalStateException()
    }

    private suspend fun filterTripsByIds(segmentIds: List<Int>, tripRepository: TripRepository) = ItemSqlBuilder()
        .withTripAttributes().withSimple().filterById { FilterOption.IN(it, segmentIds) }
        .buildSql()
        .let { sql ->
            tripRepository.getTrips(sql)
        }

    private suspend fun filterTripsBySegmentIds(segmentIds: List<Int>, tripRepository: TripRepository) = ItemSqlBuilder()
        .withTripAttributes().withSimple().filterBySegmentId { FilterOption.IN(it, segmentIds) }
        .buildSql()
        .let { sql ->
            tripRepository.getTrips(sql)
        }
}

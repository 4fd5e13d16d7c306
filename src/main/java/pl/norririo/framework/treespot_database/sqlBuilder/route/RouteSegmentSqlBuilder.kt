/*
 * Queries route segments with their end nodes and distance; the trip id, reversed flag and trip
 * filter all share TRIP_JOIN to the trip link table.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Segments of the route network between two nodes; the trip functions join the trips that use
 * them.
 */
class RouteSegmentSqlBuilder : SqlBuilder("route_segment") {

    fun withAll() = apply {
        addColumns(
            "route_segment.route_node_start_id",
            "route_segment.route_node_end_id",
            "route_segment.distance"
        )
    }

    fun withTripId() = apply {
        // Inner join, so segments no trip uses drop out, and a segment on two trips gives two
        // rows.
        addJoin(TRIP_JOIN)
        addColumns("trip_has_route_segment.trip_id")
    }

    /**
     * Whether a trip runs the segment from its end node to its start node.
     */
    fun withReversed() = apply {
        addJoin(TRIP_JOIN)
        addColumns("trip_has_route_segment.reversed")
    }

    fun filterById(filter: (String) -> FilterOption) = apply { addFilterOption(filter("route_segment.id")) }

    fun filterByTripId(filter: (String) -> FilterOption) = apply {
        addJoin(TRIP_JOIN)
        addFilterOption(filter("trip_has_route_segment.trip_id"))
    }

    private companion object {
        /**
         * One constant, so every trip function adds the same join text.
         */
        const val TRIP_JOIN = "JOIN trip_has_route_segment ON trip_has_route_segment.route_segment_id = route_segment.id"
    }
}

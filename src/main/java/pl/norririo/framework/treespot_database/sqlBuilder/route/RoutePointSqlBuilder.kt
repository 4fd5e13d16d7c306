/*
 * Queries route points with their segment, sequence and coordinates, optionally narrowed to chosen
 * segments.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Points along route segments, numbered by sequence within their segment.
 */
class RoutePointSqlBuilder : SqlBuilder("route_point") {

    fun withAll() = apply {
        // sequence is returned so callers can put a segment's points in order.
        addColumns(
            "route_point.route_segment_id",
            "route_point.sequence",
            "route_point.lat",
            "route_point.lng",
            "route_point.alt"
        )
    }

    fun filterBySegmentId(filter: (String) -> FilterOption) = apply { addFilterOption(filter("route_point.route_segment_id")) }
}

/*
 * Fills a RouteSegment from a route_segment row: its start node id, end node id and distance. Each
 * is read by position from indexes, in the order columns lists them, and a slot left at
 * DEFAULT_INDEX leaves its field unchanged.
 */
package pl.norririo.framework.guide.converters.router

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

/**
 * Converter for the [RouteSegment] entity. The weight the router searches by is the segment's
 * distance.
 */
class RouteSegmentConverter : ConverterImpl<RouteSegment>() {

    override val columns: MutableList<String>
        get() = mutableListOf(
            "route_segment.route_node_start_id",
            "route_segment.route_node_end_id",
            "route_segment.distance",
        )

    override fun createInstance(id: Int) = RouteSegment(id = id)

    override fun convert(cursor: Cursor, entity: RouteSegment) = with(cursor) {
        var columnIndex = 0
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.startNodeId = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.endNodeId = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex {
                // weight is taken from distance only at construction, so it is set here as well.
                entity.distance = getDouble(it)
                // Copying after distance is assigned makes weight equal to the value just read.
                // Without the distance column, neither field changes.
                entity.weight = entity.distance
            }

        // Returns 3, the number of slots consumed.
        columnIndex
    }
}

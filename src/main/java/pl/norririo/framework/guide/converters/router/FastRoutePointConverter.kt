/*
 * Fills a RoutePoint's latitude, longitude, elevation and segment id from four route_point
 * columns, in list order. The alt column goes into elevation.
 */
package pl.norririo.framework.guide.converters.router

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint

/**
 * Converter for the [RoutePoint] entity, read with the column indexes looked up once per query.
 */
class FastRoutePointConverter : ConverterImpl<RoutePoint>() {

    /**
     * This order must match the four reads in convert.
     */
    override val columns: MutableList<String>
        get() = mutableListOf(
            "route_point.lat",
            "route_point.lng",
            "route_point.alt",
            "route_point.route_segment_id",
        )

    /**
     * id is passed by name, and the other fields stay at their constructor values until convert
     * sets them.
     */
    override fun createInstance(id: Int) = RoutePoint(id = id)

    override fun convert(cursor: Cursor, entity: RoutePoint) = with(cursor) {
        var columnIndex = 0
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.latitude = getDouble(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.longitude = getDouble(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.elevation = getDouble(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.segmentId = getInt(it) }

        // This returns 4, the number of columns read.
        columnIndex
    }
}

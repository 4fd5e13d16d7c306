/*
 * Maps a route_node row onto a RouteNode. createInstance makes the node from its id, and convert
 * then reads indexes by position, so their order must match the order of columns.
 */
package pl.norririo.framework.guide.converters.router

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode

/**
 * Converter for the [RouteNode] entity; the position is set only when both coordinates are
 * selected.
 */
class RouteNodeConverter : ConverterImpl<RouteNode>() {

    /**
     * Order matters: convert takes latitude, longitude and altitude from indexes at positions 0, 1
     * and 2.
     */
    override val columns: MutableList<String>
        get() = mutableListOf(
            "route_node.lat",
            "route_node.lng",
            "route_node.alt",
        )

    override fun createInstance(id: Int) = RouteNode(id = id)

    override fun convert(cursor: Cursor, entity: RouteNode) = with(cursor) {
        // columnIndex counts the slots consumed; convert returns its final value, 3.
        var columnIndex = 0
        val latitudeIndex = indexes[columnIndex++]
        val longitudeIndex = indexes[columnIndex++]
        // If either coordinate index is DEFAULT_INDEX, position is left untouched, so no point is
        // built from a single coordinate.
        if (latitudeIndex != DEFAULT_INDEX && longitudeIndex != DEFAULT_INDEX) {
            entity.position = LatLng.create(latitude = getDouble(latitudeIndex), longitude = getDouble(longitudeIndex))
        }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.elevation = getDouble(it) }

        columnIndex
    }
}

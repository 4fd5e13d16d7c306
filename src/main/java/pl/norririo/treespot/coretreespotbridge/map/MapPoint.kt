/*
 * Describes a map point with an id, a segment id and a zoom. Equality by id matches only other
 * MapPoints, and altitude is read from elevation, so implementers supply only elevation.
 */
package pl.norririo.treespot.coretreespotbridge.map

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt

interface MapPoint : IdentifiableEntity, LatLngAlt {
    val id: Int
    val segmentId: Int
    val zoom: Int

    override fun equalsById(other: IdentifiableEntity): Boolean = other is MapPoint && this.id == other.id
    override val altitude: Double
        get() {
            return elevation
        }

    val elevation: Double
}

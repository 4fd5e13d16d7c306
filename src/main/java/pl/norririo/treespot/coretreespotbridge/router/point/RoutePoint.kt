/*
 * A single route coordinate tied to a segment by segmentId, which can be built from a database
 * cursor and passed between Android components as a Parcelable.
 */
package pl.norririo.treespot.coretreespotbridge.router.point

import android.database.Cursor
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.parcel.Parcelize
import pl.norririo.library.baseEntity.Entity
import pl.norririo.treespot.coretreespotbridge.map.MapPoint

@Parcelize
data class RoutePoint(
    override var latitude: Double = 0.0,
    override var longitude: Double = 0.0,
    override var elevation: Double = 0.0,
    override var zoom: Int = 0,
    override val id: Int,
    override var segmentId: Int = 0
): Entity(id), MapPoint, Parcelable {

    /**
     * Reads the columns at indexes in the order latitude, longitude, elevation, zoom, id,
     * segmentId, so the list needs at least six entries.
     */
    constructor(
        cursor: Cursor,
        indexes: List<Int>
    ) : this(
        latitude = cursor.getDouble(indexes[0]),
        longitude = cursor.getDouble(indexes[1]),
        elevation = cursor.getDouble(indexes[2]),
        zoom = cursor.getInt(indexes[3]),
        id = cursor.getInt(indexes[4]),
        segmentId = cursor.getInt(indexes[5]),
    )

    /**
     * Declared outside the primary constructor, so it is left out of equals, copy and the parcel,
     * and a copied or unparcelled point has NORMAL again.
     */
    var type : RoutePointType = RoutePointType.NORMAL

    val latLong: LatLng
        get() = LatLng(latitude, longitude)

    override fun toString(): String {
        return "LAT:$latitude LNG $longitude Z:$zoom ALT:$elevation"
    }

}

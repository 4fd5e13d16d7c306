/*
 * Holds one track point's coordinates, elevation and zoom level; the point is serializable through
 * java.io and convertible to a Maps LatLng.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.gpx

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class GpxPoint(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var elevation: Double = 0.0,
    var zoom: Int = 0
) : Serializable {

    /**
     * Creates a new LatLng on every access from the current, mutable coordinates.
     */
    val latLong: LatLng
        get() = LatLng(latitude, longitude)

    override fun toString(): String {
        return "LAT:$latitude LNG $longitude Z:$zoom"
    }

    /**
     * Doubles are compared with compareTo, so NaN equals NaN while 0.0 and -0.0 differ, and zoom
     * takes part in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GpxPoint) return false

        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (elevation.compareTo(other.elevation) != 0) return false
        if (zoom != other.zoom) return false

        return true
    }

    /**
     * Double.hashCode follows the same bit-level equality as compareTo, which keeps hashCode
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + elevation.hashCode()
        result = 31 * result + zoom
        return result
    }
}

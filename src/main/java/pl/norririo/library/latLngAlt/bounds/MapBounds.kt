/*
 * Describes a latitude/longitude rectangle by its south-west and north-east corners, with
 * inclusive containment tests for one point or a list, and factories that build it from points,
 * edge values or corners.
 */
package pl.norririo.library.latLngAlt.bounds

import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng

data class MapBounds(
    val southWestLatLngAlt: LatLng, // Minimum: lowest latitude and longitude
    val northEastLatLngAlt: LatLng  // Maximum: highest latitude and longitude
) {
    /**
     * All four edges are inclusive, so a point whose latitude equals the southern edge counts as
     * inside.
     */
    fun isInBounds(latLngAlt: LatLng): Boolean {
        return latLngAlt.latitude >= southWestLatLngAlt.latitude &&
                latLngAlt.latitude <= northEastLatLngAlt.latitude &&
                latLngAlt.longitude >= southWestLatLngAlt.longitude &&
                latLngAlt.longitude <= northEastLatLngAlt.longitude
    }

    fun isInBounds(latLngAltList: List<LatLng>): Boolean {
        // An empty list yields true.
        return latLngAltList.all { isInBounds(it) }
    }

    companion object Factory {
        fun from(latLngAlts: List<LatLng>): MapBounds? {
            // Fewer than two points give null; otherwise the corners are the per-axis extremes,
            // e.g. (1,5) and (3,2) give south-west (1,2) and north-east (3,5).
            if (latLngAlts.size < 2) return null

            val minLat = latLngAlts.minOfOrNull { it.latitude } ?: return null
            val minLon = latLngAlts.minOfOrNull { it.longitude } ?: return null
            val maxLat = latLngAlts.maxOfOrNull { it.latitude } ?: return null
            val maxLon = latLngAlts.maxOfOrNull { it.longitude } ?: return null

            return MapBounds(
                LatLng.create(minLat, minLon),
                LatLng.create(maxLat, maxLon)
            )
        }

        fun from(southLat: Double, northLat: Double, westLon: Double, eastLon: Double): MapBounds? {
            // Only zero-height or zero-width ranges are rejected; the edges are otherwise used as
            // given.
            if (southLat == northLat || westLon == eastLon) return null
            return MapBounds(
                BaseLatLngAlt(southLat, westLon),
                BaseLatLngAlt(northLat, eastLon)
            )
        }

        fun from(latLngSouthWest: LatLng, latLngNorthEast: LatLng): MapBounds =
            MapBounds(latLngSouthWest, latLngNorthEast)
    }
}

/*
 * Holds latitude, longitude and altitude, and freezes itself when built; the two-argument
 * constructor stores LatLngAlt.UNKNOWN_ALTITUDE.
 */
package pl.norririo.library.latLngAlt

import co.touchlab.stately.freeze

data class BaseLatLngAlt(
    override val latitude: Double,
    override val longitude: Double,
    override val altitude: Double
) : LatLngAlt {

    /**
     * This runs for both constructors, since the secondary one delegates to the primary.
     */
    init {
        freeze()
    }

    constructor(
        latitude: Double,
        longitude: Double
    ) : this(latitude, longitude, LatLngAlt.UNKNOWN_ALTITUDE)

    override fun toString(): String {

        // An altitude equal to the sentinel is left out of the text.
        return if (altitude != LatLngAlt.UNKNOWN_ALTITUDE)
            "Latitude: $latitude Longitude $longitude Altitude $altitude"
        else
            "Latitude: $latitude Longitude $longitude"
    }
}

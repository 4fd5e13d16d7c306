/*
 * Holds a latitude/longitude pair, with data-class equality and a readable toString.
 */
package pl.norririo.library.latLngAlt

data class BaseLatLng(
    override val latitude: Double,
    override val longitude: Double
) : LatLng {
    override fun toString(): String {

        return "Latitude: $latitude Longitude $longitude"
    }
}

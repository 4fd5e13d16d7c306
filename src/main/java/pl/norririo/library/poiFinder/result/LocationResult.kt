/*
 * Serializable result that describes a location by name, subtitle, position and icon URL.
 */
package pl.norririo.library.poiFinder.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer

/**
 * The position is encoded by LatLngAltSerializer, and iconUrl is read and written under the key
 * icon-url.
 */
@Serializable
data class LocationResult(
    val name: String,
    val subtitle: String,
    @Serializable(with = LatLngAltSerializer::class)
    val position: LatLngAlt,
    @SerialName("icon-url")
    val iconUrl: String
)

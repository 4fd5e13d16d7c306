/*
 * Encodes a LatLngAlt as a list of doubles, latitude then longitude, with altitude appended only
 * when it is known.
 */
package pl.norririo.library.navigationEngine.landmark

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLngAlt

internal object LandmarkLatLngAltSerializer : KSerializer<LatLngAlt> {
    val serializer = ListSerializer(Double.serializer())
    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun deserialize(decoder: Decoder): LatLngAlt {
        val list = decoder.decodeSerializableValue(serializer)
        // A two-element list such as [52.2, 21.0] gets UNKNOWN_ALTITUDE, and a list shorter than
        // two throws IndexOutOfBoundsException.
        return LatLngAlt.create(
            list[0],
            list[1],
            list.getOrNull(2) ?: LatLngAlt.UNKNOWN_ALTITUDE
        )
    }

    override fun serialize(encoder: Encoder, value: LatLngAlt) {
        val list = mutableListOf(value.latitude, value.longitude)
        // Omitting an unknown altitude lets the output round-trip through deserialize back to
        // UNKNOWN_ALTITUDE.
        if (value.altitude != LatLngAlt.UNKNOWN_ALTITUDE) {
            list += value.altitude
        }
        encoder.encodeSerializableValue(serializer, list)
    }
}

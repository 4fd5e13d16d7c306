/*
 * Converts a LatLngAlt to and from a structure of latitude, longitude and altitude doubles, which
 * are the first three elements of the timestamped layout. serialize writes through the shared
 * extensions, which leave altitude out when it is unknown. deserialize presets each value to its
 * unknown constant, reads the elements in either sequential or indexed order, and passes what it
 * gathered to LatLngAlt.create.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

object LatLngAltSerializer : KSerializer<LatLngAlt> {

    override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("LatLngAltSer") {
                descriptLatLng()
                descriptAlt()
            }

    override fun serialize(encoder: Encoder, value: LatLngAlt) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLatLng(value)
        composite.encodeAltitude(value)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LatLngAlt {
        var lat = LatLng.UNKNOWN_LATITUDE
        var lng = LatLng.UNKNOWN_LONGITUDE
        var alt = LatLngAlt.UNKNOWN_ALTITUDE
        val decoder = decoder.beginStructure(descriptor)
        if (decoder.decodeSequentially()) {
            lat = decoder.decodeDoubleElement(descriptor, 0)
            lng = decoder.decodeDoubleElement(descriptor, 1)
            alt = decoder.decodeDoubleElement(descriptor, 2)
        } else {
            loop@ while (true) {
                // Indexed formats may deliver elements in any order or skip some. Each index maps
                // to one field, the loop ends on DECODE_DONE, and any index above 2 raises
                // SerializationException.
                when (val index = decoder.decodeElementIndex(descriptor)) {
                    0 -> lat = decoder.decodeDoubleElement(descriptor, index)
                    1 -> lng = decoder.decodeDoubleElement(descriptor, index)
                    2 -> alt = decoder.decodeDoubleElement(descriptor, index)
                    CompositeDecoder.DECODE_DONE -> {
                        break@loop
                    }
                    else -> throw SerializationException("Unknown index $index")
                }
            }
        }
        decoder.endStructure(descriptor)
        return LatLngAlt.create(lat, lng, alt)
    }

}

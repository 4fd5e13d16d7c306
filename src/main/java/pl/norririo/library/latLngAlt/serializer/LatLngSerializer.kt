/*
 * Converts a LatLng to and from a two-element structure of latitude and longitude doubles. Both
 * values are always written, through encodeLatLng. On reading, sequential or indexed decoding
 * fills them, an element missing from indexed input stays at its unknown constant, and
 * LatLng.create builds the result.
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

object LatLngSerializer : KSerializer<LatLng> {

    override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("LatLngSer") {
                descriptLatLng()
            }

    override fun serialize(encoder: Encoder, value: LatLng) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLatLng(value)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LatLng {
        var lat = LatLng.UNKNOWN_LATITUDE
        var lng = LatLng.UNKNOWN_LONGITUDE
        // This composite decoder shadows the parameter. endStructure must be called on it after
        // reading so the format can finish the object.
        val decoder = decoder.beginStructure(descriptor)
        if (decoder.decodeSequentially()) {
            lat = decoder.decodeDoubleElement(descriptor, 0)
            lng = decoder.decodeDoubleElement(descriptor, 1)
        } else {
            loop@ while (true) {
                // Any index other than 0, 1 or DECODE_DONE stops decoding with
                // SerializationException.
                when (val index = decoder.decodeElementIndex(descriptor)) {
                    0 -> lat = decoder.decodeDoubleElement(descriptor, index)
                    1 -> lng = decoder.decodeDoubleElement(descriptor, index)
                    CompositeDecoder.DECODE_DONE -> {
                        break@loop
                    }
                    else -> throw SerializationException("Unknown index $index")
                }
            }
        }
        decoder.endStructure(descriptor)
        return LatLng.create(lat, lng)
    }

}

/*
 * Converts a LatLngAlt to and from a list of two doubles, longitude first, through
 * kotlinx.serialization; altitude is never written and never read.
 */
package pl.norririo.library.poiFinder

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

// Reads and writes a location as a two-element [longitude, latitude] array.
object ElasticSearchLocationSerializer : KSerializer<LatLngAlt> {

    /**
     * Reusing the descriptor of a list of doubles makes formats such as JSON emit the value as an
     * array rather than as an object with named fields.
     */
    override val descriptor = ListSerializer(Double.serializer()).descriptor

    override fun serialize(encoder: Encoder, obj: LatLngAlt) {
        // The size of 2 is declared before writing; index 0 holds longitude and index 1 holds
        // latitude, the same order deserialize reads.
        encoder.beginCollection(descriptor, 2).run {
            encodeDoubleElement(descriptor, 0, obj.longitude)
            encodeDoubleElement(descriptor, 1, obj.latitude)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): LatLngAlt {
        var lng = LatLng.UNKNOWN_LONGITUDE
        var lat = LatLng.UNKNOWN_LATITUDE

        // Elements are taken in whatever order decodeElementIndex reports them; a missing index
        // keeps its UNKNOWN default, and any index above 1 throws. For example, [21.0, 52.2] gives
        // lng 21.0 and lat 52.2.
        decoder.beginStructure(descriptor).run {
            loop@ while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    0 -> lng = decodeDoubleElement(descriptor, i)
                    1 -> lat = decodeDoubleElement(descriptor, i)
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw SerializationException("Unknown index $i")
                }
            }
            endStructure(descriptor)
        }

        // create takes latitude first, the reverse of the array order.
        return LatLngAlt.create(lat, lng)
    }
}

/*
 * Converts a LatLngAltTimestamp to and from a four-element structure of doubles: latitude,
 * longitude, altitude and a timestamp in seconds. Encoding goes through the shared extension
 * functions, which leave out altitude and timestamp when they hold their unknown markers. Decoding
 * starts every field at its unknown marker, so an element absent from the input comes back as
 * unknown. The extensions write against this object's descriptor, so its element order sets the
 * indices used by all three serializers.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.time.Duration.Companion.seconds
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp

object LatLngAltSecondsTimestampSerializer : KSerializer<LatLngAltTimestamp> {

    /**
     * Element order follows the order of the builder calls: 0 lat, 1 lng, 2 alt, 3 tstamp.
     * Reordering them changes every index used below and in the extensions.
     */
    override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("LatLngAltSer") {
                descriptLatLng()
                descriptAlt()
                descriptTimeStamp()
            }

    override fun serialize(encoder: Encoder, value: LatLngAltTimestamp) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLatLng(value)
        composite.encodeAltitude(value)
        composite.encodeTimestamp(value)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LatLngAltTimestamp {
        var lat = LatLng.UNKNOWN_LATITUDE
        var lng = LatLng.UNKNOWN_LONGITUDE
        var alt = LatLngAlt.UNKNOWN_ALTITUDE
        // These defaults hold for any element the input omits, matching how unknown altitude and
        // timestamp are skipped on encoding.
        var timestamp = LatLngAltTimestamp.UNKNOWN_DURATION
        val decoder = decoder.beginStructure(descriptor)
        // The sequential path reads indices 0 to 3 in order when a format decodes sequentially.
        if (decoder.decodeSequentially()) {
            lat = decoder.decodeDoubleElement(descriptor, 0)
            lng = decoder.decodeDoubleElement(descriptor, 1)
            alt = decoder.decodeDoubleElement(descriptor, 2)
            timestamp = decoder.decodeDoubleElement(descriptor, 3).seconds
        } else {
            loop@ while (true) {
                when (val index = decoder.decodeElementIndex(descriptor)) {
                    0 -> lat = decoder.decodeDoubleElement(descriptor, index)
                    1 -> lng = decoder.decodeDoubleElement(descriptor, index)
                    2 -> alt = decoder.decodeDoubleElement(descriptor, index)
                    // The double is taken as seconds, so 2.5 gives a Duration of 2.5 seconds.
                    3 -> timestamp = decoder.decodeDoubleElement(descriptor, index).seconds
                    CompositeDecoder.DECODE_DONE -> {
                        break@loop
                    }
                    else -> throw SerializationException("Unknown index $index")
                }
            }
        }
        decoder.endStructure(descriptor)
        return LatLngAltTimestamp.create(lat, lng, alt, timestamp)
    }
}

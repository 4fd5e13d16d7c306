/*
 * Provides the descriptor-building and encoding helpers that the three serializers combine. The
 * descriptor helpers append elements in the order they are called. The encoding helpers write to
 * fixed indices against LatLngAltSecondsTimestampSerializer.descriptor.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlin.time.DurationUnit
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp

fun ClassSerialDescriptorBuilder.descriptLatLng() {
    element("lat", Double.serializer().descriptor)
    element("lng", Double.serializer().descriptor)
}

fun ClassSerialDescriptorBuilder.descriptAlt() =
        element("alt", Double.serializer().descriptor)

fun ClassSerialDescriptorBuilder.descriptTimeStamp() =
        element("tstamp", Double.serializer().descriptor)

// All serializers share the element layout of the full descriptor (0 lat, 1 lng, 2 alt, 3 tstamp).
fun CompositeEncoder.encodeTimestamp(value: LatLngAltTimestamp) {
    // An unknown timestamp is not written at all. A known one is stored as fractional seconds, so
    // 1500 milliseconds becomes 1.5.
    if (value.timestamp != LatLngAltTimestamp.UNKNOWN_DURATION) {
        encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 3, value.timestamp.toDouble(DurationUnit.SECONDS))
    }
}

fun CompositeEncoder.encodeAltitude(value: LatLngAlt) {
    // Altitude is skipped when it equals the unknown marker, and the decoder's preset default
    // brings it back on reading.
    if (value.altitude != LatLngAlt.UNKNOWN_ALTITUDE) {
        encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 2, value.altitude)
    }
}

fun CompositeEncoder.encodeLatLng(value: LatLng) {
    // Latitude and longitude are written unconditionally, at indices 0 and 1.
    encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 0, value.latitude)
    encodeDoubleElement(LatLngAltSecondsTimestampSerializer.descriptor, 1, value.longitude)
}

/*
 * Converts an Android Location to and from a kotlinx.serialization structure of up to twelve named
 * fields. The descriptor fixes each field's index. serialize writes elements at those indices, and
 * deserialize maps each decoded index back onto a setter of a new Location. The four accuracy
 * fields are optional, so data written on older API levels still decodes.
 */
package com.github.alvezo.coroutineLocation.state

import android.location.Location
import android.os.Build
import android.os.Build.VERSION_CODES
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object LocationSerializer : KSerializer<Location> {

    /**
     * Element order fixes the indices 0 to 11 that serialize and deserialize use by number, so
     * inserting or reordering an element here requires changing both methods to match.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LocationSerializer") {
        element<String>("provider")
        element<Long>("time")
        element<Long>("elapsedRealtimeNanos")
        element<Double>("latitude")
        element<Double>("longitude")
        element<Double>("altitude")
        element<Float>("speed")
        element<Float>("bearing")
        // Fields below are only written on API levels that provide them
        element<Float>(
            "verticalAccuracyMeters",
            isOptional = true
        )
        element<Float>(
            "speedAccuracyMetersPerSecond",
            isOptional = true
        )
        element<Float>(
            "bearingAccuracyDegrees",
            isOptional = true
        )
        element<Double>(
            "elapsedRealtimeUncertaintyNanos",
            isOptional = true
        )
    }

    override fun deserialize(decoder: Decoder): Location {
        return decoder.decodeStructure(descriptor) {
            val location = Location("")
            while (true) {
                // Elements may arrive in whatever order the format yields. DECODE_DONE ends the
                // loop, and any index never seen leaves the Location's own default in place, so
                // optional accuracy fields missing from older data stay unset.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> location.provider = decodeStringElement(descriptor, index)
                    1 -> location.time = decodeLongElement(descriptor, index)
                    2 -> location.elapsedRealtimeNanos = decodeLongElement(descriptor, index)
                    3 -> location.latitude = decodeDoubleElement(descriptor, index)
                    4 -> location.longitude = decodeDoubleElement(descriptor, index)
                    5 -> location.altitude = decodeDoubleElement(descriptor, index)
                    6 -> location.speed = decodeFloatElement(descriptor, index)
                    7 -> location.bearing = decodeFloatElement(descriptor, index)
                    8 -> location.verticalAccuracyMeters = decodeFloatElement(descriptor, index)
                    9 -> location.speedAccuracyMetersPerSecond = decodeFloatElement(descriptor, index)
                    10 -> location.bearingAccuracyDegrees = decodeFloatElement(descriptor, index)
                    11 -> location.elapsedRealtimeUncertaintyNanos = decodeDoubleElement(descriptor, index)
                    else -> throw SerializationException("Unknown index $index")
                }
            }
            location
        }
    }


    /**
     * Writes elements 0 to 7 unconditionally, then the optional ones only when the running API
     * level provides the matching getters.
     */
    override fun serialize(encoder: Encoder, value: Location) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.provider)
            encodeLongElement(descriptor, 1, value.time)
            encodeLongElement(descriptor, 2, value.elapsedRealtimeNanos)
            encodeDoubleElement(descriptor, 3,  value.latitude)
            encodeDoubleElement(descriptor, 4,  value.longitude)
            encodeDoubleElement(descriptor, 5,  value.altitude)
            encodeFloatElement(descriptor, 6, value.speed)
            encodeFloatElement(descriptor, 7, value.bearing)
            // Holds the index for the uncertainty element, which becomes 11 once the three O-level
            // fields are written. Q is above O, so any device that passes the Q check has already
            // set it to 11. For example, on API 29 elements 8 to 11 are all written, on API 26 to
            // 28 only 8 to 10, and below 26 none of them.
            var index = 8
            if (Build.VERSION.SDK_INT >= VERSION_CODES.O) {
                encodeFloatElement(descriptor, 8, value.verticalAccuracyMeters)
                encodeFloatElement(descriptor, 9, value.speedAccuracyMetersPerSecond)
                encodeFloatElement(descriptor, 10, value.bearingAccuracyDegrees)
                index = 11
            }

            if (Build.VERSION.SDK_INT >= VERSION_CODES.Q) {
                encodeDoubleElement(descriptor, index, value.elapsedRealtimeUncertaintyNanos)
            }
        }
    }
}

/*
 * Converts RouteAttributes to and from a structure of four doubles: distance, ascend and descend
 * in meters, and duration in seconds. Encoding writes each value at the index that matches its
 * declaration order in the descriptor. Decoding reads elements in whatever order the format
 * delivers them until the decoder reports it is done, then builds the object from the collected
 * values.
 */
package pl.norririo.library.navigationEngine.foundRoute.attributes

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import pl.norririo.library.units.distance.meters
import kotlin.time.ExperimentalTime
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

internal object RouteAttributesSerializer : KSerializer<RouteAttributes> {

    /**
     * Element order fixes the indices 0 to 3 that serialize and deserialize use, so reordering
     * here requires changing both.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("RouteAttributes") {
        element<Double>("distance")
        element<Double>("duration")
        element<Double>("ascend")
        element<Double>("descend")
    }

    @OptIn(ExperimentalTime::class)
    override fun serialize(encoder: Encoder, value: RouteAttributes) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.distance.inMeters)
            // Fractional seconds are kept, so a 90.5-second duration is written as 90.5.
            encodeDoubleElement(descriptor, 1, value.duration.toDouble(DurationUnit.SECONDS))
            encodeDoubleElement(descriptor, 2, value.ascend.inMeters)
            encodeDoubleElement(descriptor, 3, value.descend.inMeters)
        }
    }

    @OptIn(ExperimentalTime::class)
    override fun deserialize(decoder: Decoder): RouteAttributes {
        return decoder.decodeStructure(descriptor) {
            // A field absent from the input keeps -1.0 and so becomes -1 meters or -1 seconds in
            // the result.
            var distance = -1.0
            var duration = -1.0
            var ascend = -1.0
            var descend = -1.0
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break
                    }
                    0 -> {
                        distance = decodeDoubleElement(descriptor, 0)
                    }
                    1 -> {
                        duration = decodeDoubleElement(descriptor, 1)
                    }
                    2 -> {
                        ascend = decodeDoubleElement(descriptor, 2)
                    }
                    3 -> {
                        descend = decodeDoubleElement(descriptor, 3)
                    }
                    else -> {
                        // Any index outside 0 to 3 aborts decoding rather than being skipped.
                        throw IllegalStateException("Unexpected index: $index")
                    }
                }
            }
            // Converting back reverses the encoding, so 5400.0 read as the duration yields 1.5
            // hours.
            RouteAttributes(
                distance = distance.meters,
                duration = duration.seconds,
                ascend = ascend.meters,
                descend = descend.meters,
            )
        }
    }
}

/*
 * Serializes a Distance as a bare double, so it appears as a plain number rather than an object,
 * and reads that number back as metres.
 */
package pl.norririo.framework.core.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * A Distance as a number of metres.
 */
object DistanceSerializer : KSerializer<Distance> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Distance", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Distance) {
        // Always written in metres, e.g. 1.5 km is written as 1500.0.
        encoder.encodeDouble(value.inMeters)
    }

    override fun deserialize(decoder: Decoder): Distance = decoder.decodeDouble().meters
}

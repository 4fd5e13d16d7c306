/*
 * Serializes java.time.Instant as a single Long of milliseconds since the epoch, and rebuilds it
 * from that Long.
 */
package pl.norririo.library.kotlinUtils.jvm.serialization.serializers

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("JavaInstant", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Instant) {
        // toEpochMilli drops sub-millisecond precision, so 1_500_000 nanoseconds come back as
        // 1_000_000; it throws ArithmeticException if the milliseconds overflow a Long.
        encoder.encodeLong(value.toEpochMilli())
    }

    override fun deserialize(decoder: Decoder): Instant {
        return Instant.ofEpochMilli(decoder.decodeLong())
    }
}

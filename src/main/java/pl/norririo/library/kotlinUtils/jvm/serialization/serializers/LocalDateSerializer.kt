/*
 * Serializes java.time.LocalDate as text and parses that text back into a date.
 */
package pl.norririo.library.kotlinUtils.jvm.serialization.serializers

import java.time.LocalDate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateSerializer : KSerializer<LocalDate> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("JavaLocalDate", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDate) {
        // toString yields ISO-8601 year-month-day text, which LocalDate.parse reads back to an
        // equal date.
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): LocalDate {
        // Text not in that form makes parse throw DateTimeParseException, which ends
        // deserialization.
        return LocalDate.parse(decoder.decodeString())
    }
}

/*
 * Writes a Language as its code in lower case and reads it back through Language.fromCode, so
 * ENGLISH round-trips as "en".
 */
package pl.norririo.library.kotlinUtils.languages

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LanguageCodeSerializer : KSerializer<Language> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LanguageCode", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Language {
        // fromCode upper-cases the input, so the lower-case output matches again; an unknown code
        // returns null and the !! throws NullPointerException.
        return Language.fromCode(decoder.decodeString())!!
    }

    override fun serialize(encoder: Encoder, value: Language) {
        return encoder.encodeString(value.languageCode.lowercase(Locale.getDefault()))
    }
}

/*
 * Wraps a Long identifier and serializes it as a bare Long, so it appears as a plain number rather
 * than as an object with a rawValue field.
 */
package pl.norririo.library.poiFinder

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The companion object is itself the serializer named here.
 */
@Serializable(with = LocationId.Companion::class)
class LocationId(val rawValue: Long) {
    companion object : KSerializer<LocationId> {
        override val descriptor = Long.serializer().descriptor

        override fun serialize(encoder: Encoder, obj: LocationId) {
            encoder.encodeLong(obj.rawValue)
        }

        override fun deserialize(decoder: Decoder) = LocationId(decoder.decodeLong())
    }
}

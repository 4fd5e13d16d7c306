/*
 * Writes a Distance as a bare double of meters and reads one back the same way, so the encoded
 * form carries no unit.
 */
package pl.norririo.library.poiFinder.request

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

object DistanceMeterSerializer : KSerializer<Distance> {
    /**
     * Reusing the Double descriptor makes formats treat the value as a primitive, for example JSON
     * 1500.0 rather than an object.
     */
    override val descriptor: SerialDescriptor = Double.serializer().descriptor
    override fun serialize(encoder: Encoder, obj: Distance) {
        encoder.encodeDouble(obj.inMeters)
    }

    override fun deserialize(decoder: Decoder): Distance {
        // Every decoded number is read as meters.
        return decoder.decodeDouble().meters
    }
}

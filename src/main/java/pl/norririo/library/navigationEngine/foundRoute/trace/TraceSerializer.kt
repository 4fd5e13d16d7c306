/*
 * Serializes a Trace by handing its points to a list serializer, so the JSON is an array with no
 * wrapping object. Decoding wraps the decoded list back into a Trace.
 */
package pl.norririo.library.navigationEngine.foundRoute.trace

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer

/**
 * A trace is written as a bare list of points, each in the LatLngAltSerializer form
 * ({"lat", "lng"} and "alt" when known), the same form the routing server sends and saved trip
 * segments store.
 */
object TraceSerializer : KSerializer<Trace> {
    private val serializer = ListSerializer(LatLngAltSerializer)
    /**
     * Reusing the list's descriptor makes every format treat a trace as a plain list of points.
     */
    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun serialize(encoder: Encoder, value: Trace) {
        encoder.encodeSerializableValue(serializer, value.points)
    }

    override fun deserialize(decoder: Decoder): Trace {
        return Trace(decoder.decodeSerializableValue(serializer))
    }
}

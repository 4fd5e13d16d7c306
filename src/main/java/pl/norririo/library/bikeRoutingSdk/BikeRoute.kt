/*
 * Holds one bike route (trace, route attributes, predictions, landmarks and a type label) and
 * converts it to and from JSON. Both directions use the shared Serialization.commonJson instance
 * and take the serializer from its module, so encoding and decoding use the same settings.
 */
package pl.norririo.library.bikeRoutingSdk

import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import pl.norririo.library.bikeRoutingSdk.attributes.Predictions
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributesSerializer
import pl.norririo.library.navigationEngine.foundRoute.trace.Trace
import pl.norririo.library.navigationEngine.foundRoute.trace.TraceSerializer
import pl.norririo.library.navigationEngine.landmark.Landmark

/**
 * Trace and attributes use their own serializers. Landmarks missing from the input decode as an
 * empty list, but input without type fails to decode.
 */
@Serializable
data class BikeRoute(
    @Serializable(with = TraceSerializer::class)
    val trace: Trace,
    @Serializable(with = RouteAttributesSerializer::class)
    val attributes: RouteAttributes,
    val predictions: Predictions,
    val landmarks: List<Landmark> = emptyList(),
    val type: String,
) {
    fun asJson(): String {
        val commonJson = Serialization.commonJson
        val serializer = commonJson.serializersModule.serializer<BikeRoute>()
        return commonJson.encodeToString(serializer, this)
    }

    companion object {
        /**
         * Reverses asJson; malformed JSON throws instead of returning null.
         */
        fun fromJson(json: String): BikeRoute {
            val commonJson = Serialization.commonJson
            val serializer = commonJson.serializersModule.serializer<BikeRoute>()
            return commonJson.decodeFromString(serializer, json)
        }
    }
}

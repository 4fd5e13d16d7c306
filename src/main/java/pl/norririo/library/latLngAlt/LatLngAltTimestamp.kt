/*
 * Defines a position that also carries a timestamp, serialized through
 * LatLngAltSecondsTimestampSerializer, with a factory that fills a missing altitude or timestamp
 * with sentinel values.
 */
package pl.norririo.library.latLngAlt

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.serializer.LatLngAltSecondsTimestampSerializer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

@Serializable(with = LatLngAltSecondsTimestampSerializer::class)
interface LatLngAltTimestamp : LatLngAlt {
    val timestamp: Duration

    companion object {
        val UNKNOWN_TIMESTAMP = Double.MIN_VALUE
        /**
         * Double.MIN_VALUE is the smallest positive Double, not the most negative one, so this
         * sentinel is a tiny positive duration.
         */
        val UNKNOWN_DURATION = Double.MIN_VALUE.milliseconds

        fun create(
            latitude: Double, longitude: Double,
            altitude: Double = LatLngAlt.UNKNOWN_ALTITUDE,
            timestamp: Duration = UNKNOWN_DURATION
        ): LatLngAltTimestamp =
            BaseLatLngAltTimestamp(latitude, longitude, altitude, timestamp)
    }
}

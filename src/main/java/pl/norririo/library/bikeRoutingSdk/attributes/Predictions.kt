package pl.norririo.library.bikeRoutingSdk.attributes

import kotlin.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.units.distance.Distance

/**
 * Represents environmental and health-related predictions for a bike ride.
 *
 * @property carbonFootprintKg Estimated carbon footprint (in kilograms).
 * @property fuelSavingsZl Estimated fuel cost savings (in PLN).
 * @property burnedKcalPerHour Estimated burned calories.
 * @property burnedPizzaPieces Burned calories expressed as a number of pizza pieces.
 */
@Serializable
class Predictions(
    @SerialName("carbon_footprint_kg") val carbonFootprintKg: Double,
    @SerialName("fuel_savings_zl") val fuelSavingsZl: Double,
    @SerialName("burned_kcal_per_hour") val burnedKcalPerHour: Double,
    @SerialName("burned_pizza_pieces") val burnedPizzaPieces: Double
) {
    /**
     * Both factories compute the same values; the RouteAttributes overload only unpacks that
     * object's duration and distance before delegating.
     */
    companion object {
        /**
         * Generates a [Predictions] instance from a ride's [duration] and [distance].
         */
        fun from(duration: Duration, distance: Distance): Predictions {
            // Each call builds a fresh factory, so results always reflect the arguments passed and
            // nothing is cached between calls. A zero duration and zero distance yield all four
            // values as zero.
            return PredictionsFactory(duration, distance).create()
        }

        /**
         * Generates a [Predictions] instance from a [RouteAttributes] object.
         */
        fun from(attributes: RouteAttributes): Predictions {
            return from(attributes.duration, attributes.distance)
        }
    }
}

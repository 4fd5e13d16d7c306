/*
 * Computes ride predictions from distance and duration. Carbon and fuel values scale with
 * kilometres, and the calorie value scales with hours. The pizza value divides the calorie value.
 * Each getter recomputes its value when create reads it.
 */
package pl.norririo.library.bikeRoutingSdk.attributes

import kotlin.time.Duration
import pl.norririo.library.units.distance.Distance
import kotlin.time.DurationUnit

/**
 * Factory class responsible for calculating [Predictions] values
 * based on ride [duration] and [distance].
 */
class PredictionsFactory(
    private val duration: Duration,
    private val distance: Distance,
) {
    private val carbonFootprintKg: Double
        get() = distance.inKilometers * 0.18

    /**
     * For 10 km: 10 × 0.07 × 4.5 = 3.15.
     */
    private val fuelSavingsZl: Double
        get() = distance.inKilometers * 0.07 * 4.5

    /**
     * The value grows with the ride's length, for example 30 minutes gives 0.5 × 500 = 250.
     */
    private val burnedKcalPerHour: Double
        get() = duration.toDouble(DurationUnit.HOURS) * 500

    /**
     * For example, 250 / 365 ≈ 0.68.
     */
    private val burnedPizzaPieces: Double
        get() = burnedKcalPerHour / 365

    fun create(): Predictions {
        return Predictions(
            carbonFootprintKg = carbonFootprintKg,
            fuelSavingsZl = fuelSavingsZl,
            burnedKcalPerHour = burnedKcalPerHour,
            burnedPizzaPieces = burnedPizzaPieces
        )
    }
}

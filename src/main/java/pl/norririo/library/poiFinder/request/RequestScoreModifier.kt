/*
 * Describes serializable request score modifiers: every variant carries a boostValue, and Term
 * variants also expose a fixed term name paired with a string value.
 */
package pl.norririo.library.poiFinder.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.poiFinder.location.LocationType
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * The SerialName strings on the subclasses label each variant in encoded form, so renaming them
 * changes the wire format.
 */
@Serializable
sealed class RequestScoreModifier {

    abstract val boostValue: Float

    @Serializable
    @SerialName("user-location")
    data class UserLocationModifier(
        val radius: Double,
        override val boostValue: Float,
    ) : RequestScoreModifier() {
        /**
         * Reads radius as a count of meters, so a radius of 250.0 gives a 250-meter Distance.
         */
        val radiusDistance: Distance
            get() = radius.meters
    }

    @Serializable
    sealed class Term : RequestScoreModifier() {

        abstract val termName: String
        abstract val termValue: String

        @Serializable
        @SerialName("term-kind")
        data class Kind(val locationKind: String, override val boostValue: Float) : Term() {

            override val termName: String = "kind"
            override val termValue: String = locationKind
        }

        @Serializable
        @SerialName("term-type")
        data class Type(val locationType: LocationType, override val boostValue: Float) : Term() {

            override val termName: String = "type"
            /**
             * Derived from the enum constant's name on each read, so it always follows
             * locationType.
             */
            override val termValue: String
                get() = locationType.name
        }
    }
}

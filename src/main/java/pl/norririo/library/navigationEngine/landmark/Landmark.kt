/*
 * Models the navigation landmarks as a sealed hierarchy, each kind wrapping a LatLngAlt position
 * and delegating the LatLngAlt members to it, so any landmark can stand in for a plain coordinate.
 * Subtypes are serialized polymorphically through the shared commonJson, told apart by their
 * serial names. Each subtype freezes itself when it is constructed.
 */
package pl.norririo.library.navigationEngine.landmark

import co.touchlab.stately.freeze
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLngAlt

@Serializable
sealed class Landmark : LatLngAlt {

    abstract val position: LatLngAlt
    /**
     * Excluded from JSON, so any landmark returned by fromJson has tag null.
     */
    @Transient
    var tag: Any? = null

    /**
     * Encoding as Landmark rather than as the concrete subclass writes the subtype's serial name
     * into the output, which fromJson needs to rebuild the right subclass.
     */
    fun toJson() = Serialization.commonJson.encodeToString<Landmark>(this)

    companion object {
        fun fromJson(json: String) = Serialization.commonJson.decodeFromString<Landmark>(json)
    }

    @Serializable
    @SerialName("object")
    data class Object(
        @Serializable(LandmarkLatLngAltSerializer::class)
        override val position: LatLngAlt,
        val id: Int,
        val name: String
    ) : Landmark(), LatLngAlt by position {
        init {
            // Freezing in init applies to every instance as soon as it is constructed.
            freeze()
        }
    }

    @Serializable
    @SerialName("cross")
    data class Cross(
        @Serializable(LandmarkLatLngAltSerializer::class)
        override val position: LatLngAlt,
        val angle: Double
    ) : Landmark(), LatLngAlt by position {
        init {
            freeze()
        }
    }

    @Serializable
    @SerialName("turn")
    data class Turn(
        @Serializable(LandmarkLatLngAltSerializer::class)
        override val position: LatLngAlt,
        @SerialName("turn_type")
        val turnType: TurnType,
        val name: String?
    ) : Landmark(), LatLngAlt by position {
        init {
            freeze()
        }
    }

    @Serializable
    @SerialName("finish")
    data class Finish(
        @Serializable(LandmarkLatLngAltSerializer::class)
        override val position: LatLngAlt
    ) : Landmark(), LatLngAlt by position {
        init {
            freeze()
        }
    }

    @Serializable
    @SerialName("attraction")
    data class Attraction(
        @Serializable(LandmarkLatLngAltSerializer::class)
        override val position: LatLngAlt,
        val name: String
    ) : Landmark(), LatLngAlt by position {
        init {
            freeze()
        }
    }
}

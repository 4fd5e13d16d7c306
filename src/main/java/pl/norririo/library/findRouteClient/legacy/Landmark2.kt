/*
 * Declares a serializable set of landmark kinds (object, cross, turn, finish, attraction) that can
 * be converted to the matching Landmark types. Each kind keeps its coordinates in `position` and
 * answers LatLngAlt queries through it. The serial names match the Landmark subtype names, and
 * `toLandmark` copies every field except `tag` into the counterpart.
 */
package pl.norririo.library.findRouteClient.legacy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.landmark.TurnType

@Serializable
sealed class Landmark2 : LatLngAlt {

    abstract val position: LatLngAlt

    /**
     * Because it is transient, `tag` is never encoded and is null after decoding; it sits outside
     * the data class constructors, so equals, hashCode and copy ignore it.
     */
    @Transient
    var tag: Any? = null

    /**
     * The `when` needs no else branch because the class is sealed, so any new subclass must get a
     * branch here.
     */
    fun toLandmark() = when (this) {
        is Attraction -> Landmark.Attraction(
            position = position,
            name = name
        )

        is Cross -> Landmark.Cross(
            position = position,
            angle = angle
        )

        is Finish -> Landmark.Finish(position = position)
        is Object -> Landmark.Object(
            position = position,
            id = id,
            name = name
        )

        is Turn -> Landmark.Turn(
            position = position,
            turnType = turnType,
            name = name
        )

    }

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Object")
    data class Object(
        @Serializable(LatLngAltSerializer::class)
        override val position: LatLngAlt,
        val id: Int,
        val name: String
    ) : Landmark2(),
        LatLngAlt by position

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Cross")
    data class Cross(
        @Serializable(LatLngAltSerializer::class)
        override val position: LatLngAlt,
        val angle: Double
    ) : Landmark2(),
        LatLngAlt by position

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Turn")
    data class Turn(
        @Serializable(LatLngAltSerializer::class)
        override val position: LatLngAlt,
        @SerialName("turn_type")
        val turnType: TurnType,
        val name: String?
    ) : Landmark2(),
        LatLngAlt by position

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Finish")
    data class Finish(
        @Serializable(LatLngAltSerializer::class)
        override val position: LatLngAlt
    ) : Landmark2(),
        LatLngAlt by position

    @Serializable
    @SerialName("pl.norririo.library.navigationEngine.landmark.Landmark.Attraction")
    data class Attraction(
        @Serializable(LatLngAltSerializer::class)
        override val position: LatLngAlt,
        val name: String
    ) : Landmark2(),
        LatLngAlt by position
}

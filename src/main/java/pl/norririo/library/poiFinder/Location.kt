/*
 * Models searchable locations as a sealed hierarchy that kotlinx.serialization encodes
 * polymorphically, with each subclass's @SerialName ("place", "natural", "poi", "park", "peak",
 * "address", "street") as its type tag. Every subclass reads and writes its position through
 * ElasticSearchLocationSerializer and maps the Polish and English names to name_pl and name_en.
 * Place, Natural, Poi and Park compute a kind from their raw tag strings when built. Address and
 * Street build their names from their own fields. displayName gives one label for any subclass.
 */
package pl.norririo.library.poiFinder

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.poiFinder.location.kinds.NaturalKind
import pl.norririo.library.poiFinder.location.kinds.ParkKind
import pl.norririo.library.poiFinder.location.kinds.PlaceKind
import pl.norririo.library.poiFinder.location.kinds.PoiKind

@Serializable
sealed class Location {

    abstract val name: String
    abstract val namePl: String
    abstract val nameEn: String
    abstract val position: LatLngAlt
    abstract val timestamp: Long
    /**
     * Nullable because Street has no identifier and always reports null, while every other
     * subclass requires one in its constructor.
     */
    abstract val locationId: LocationId?

    val displayName: String
        get() = when {
            // A blank value, including one of only spaces, counts as missing: namePl "  " with
            // nameEn "Castle" yields "Castle", and if both are blank the base name is returned
            // even if it is blank too.
            namePl.isNotBlank() -> namePl
            nameEn.isNotBlank() -> nameEn
            else -> name
        }

    @Serializable
    @SerialName("place")
    data class Place(
        override val locationId: LocationId,
        @Serializable(ElasticSearchLocationSerializer::class)
        override val position: LatLngAlt,
        override val name: String,
        @SerialName("name_pl")
        override val namePl: String,
        @SerialName("name_en")
        override val nameEn: String,
        val place: String,
        val province: String? = null,
        val county: String? = null,
        val municipality: String? = null,
        override val timestamp: Long,
    ) : Location() {
        /**
         * Computed from place by PlaceKind.fromString in the class body rather than passed in, so
         * callers build a Place from the raw tag alone.
         */
        val kind: PlaceKind = PlaceKind.fromString(place)
    }

    @Serializable
    @SerialName("natural")
    data class Natural(
        override val locationId: LocationId,
        override val name: String,
        @SerialName("name_pl")
        override val namePl: String,
        @SerialName("name_en")
        override val nameEn: String,
        @Serializable(ElasticSearchLocationSerializer::class)
        override val position: LatLngAlt,
        val natural: String,
        val landuse: String,
        override val timestamp: Long,
    ) : Location() {
        /**
         * The kind depends on both tags together, so changing either natural or landuse can change
         * the result.
         */
        val kind: NaturalKind = NaturalKind.fromString(natural, landuse)
    }

    @Serializable
    @SerialName("poi")
    data class Poi(
        override val locationId: LocationId,
        override val name: String,
        @SerialName("name_pl")
        override val namePl: String,
        @SerialName("name_en")
        override val nameEn: String,
        @Serializable(ElasticSearchLocationSerializer::class)
        override val position: LatLngAlt,
        val historic: String,
        val tourism: String,
        override val timestamp: Long,
    ) : Location() {
        /**
         * Uses both historic and tourism, which are required strings rather than optional ones.
         */
        val kind: PoiKind = PoiKind.fromString(historic, tourism)
    }

    @Serializable
    @SerialName("park")
    data class Park(
        override val locationId: LocationId,
        override val name: String,
        @SerialName("name_pl")
        override val namePl: String,
        @SerialName("name_en")
        override val nameEn: String,
        @Serializable(ElasticSearchLocationSerializer::class)
        override val position: LatLngAlt,
        val boundary: String,
        val leisure: String,
        override val timestamp: Long,
    ) : Location() {
        /**
         * Combines boundary and leisure in the same way that Natural combines its two tags.
         */
        val kind: ParkKind = ParkKind.fromString(boundary, leisure)
    }

    /**
     * Peak has no derived kind; its altitude is kept as a separate field next to position.
     */
    @Serializable
    @SerialName("peak")
    data class Peak(
        override val locationId: LocationId,
        override val name: String,
        @SerialName("name_pl")
        override val namePl: String,
        @SerialName("name_en")
        override val nameEn: String,
        @Serializable(ElasticSearchLocationSerializer::class)
        override val position: LatLngAlt,
        val altitude: Double,
        override val timestamp: Long,
    ) : Location()

    @Serializable
    @SerialName("address")
    data class Address(
        override val locationId: LocationId,
        @Serializable(ElasticSearchLocationSerializer::class)
        override val position: LatLngAlt,
        val houseNumber: String,
        val street: String,
        val city: String,
        override val timestamp: Long,
    ) : Location() {
        /**
         * Builds the name in the order street, house number, city, with single spaces between
         * them. For example, street "Długa", houseNumber "5" and city "Gdańsk" give "Długa 5
         * Gdańsk".
         */
        override val name: String = createName(
            houseNumber = houseNumber,
            street = street,
            city = city,
        )

        /**
         * Must stay below name: body properties initialize in order, and name has to be set before
         * it is read here.
         */
        @SerialName("name_pl")
        override val namePl: String = name

        @SerialName("name_en")
        override val nameEn: String = name

        companion object {
            /**
             * Does not trim its inputs. An empty street gives a name that starts with a space.
             */
            private fun createName(houseNumber: String, street: String, city: String): String =
                "$street $houseNumber $city"
        }
    }

    @Serializable
    @SerialName("street")
    data class Street(
        @Serializable(ElasticSearchLocationSerializer::class)
        override val position: LatLngAlt,
        override val timestamp: Long,
        val street: String,
        val city: String,
    ) : Location() {
        /**
         * Always null, because Street is built only from its position, timestamp, street and city.
         */
        override val locationId: LocationId? = null
        /**
         * Excludes the city, so two streets with the same name in different cities share one
         * displayName.
         */
        override val name: String = street

        @SerialName("name_pl")
        override val namePl: String = name

        @SerialName("name_en")
        override val nameEn: String = name
    }
}

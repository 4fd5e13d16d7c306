/*
 * Defines a closed family of small value types that carry options for selecting and ordering
 * items: id lists, date and numeric ranges, parameter matches, presence flags and sort keys with a
 * direction. Each type is Parcelable, so a list of them can be passed between Android components.
 * Each concrete type writes its fields to the Parcel in a fixed order in writeToParcel, and its
 * CREATOR reads them back in exactly that order, so the two must always be edited together.
 * Booleans travel as ints, Date fields go through Java serialization, enum values go by name, and
 * most lists go as a count followed by the elements. isValid lets callers reject options whose
 * range or content is empty or reversed, and the companion picks an option out of a list by type
 * or builds a location sort from a location state.
 */
package pl.norririo.treespot.guideCommon.modifier

import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.github.alvezo.coroutineLocation.state.LocationState
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.guideCommon.item.ItemId

@OptIn(ExperimentalTime::class)
sealed class ItemModifier : Parcelable {
    /**
     * Defaults to true, so only types that override it can ever report invalid. In this file those
     * are Duration, Distance, Rating, Limit and Category; all others, including FromTo and
     * FloatRangeParam, are valid for any values.
     */
    open val isValid: Boolean
        get() = true


    /**
     * Groups options that carry the id of one other item; each subclass parcels just that ItemId
     * and nothing else.
     */
    sealed class Related : ItemModifier() {
        /**
         * Holds the id of a place. It is not a data class, so two instances with the same placeId
         * are not equal and hash differently, unlike most options here.
         */
        class TripsRelatedToPlace(val placeId: ItemId) : Related() {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TripsRelatedToPlace> =
                    object : Parcelable.Creator<TripsRelatedToPlace> {
                        // The ItemId was written inline with its own writeToParcel and no class
                        // header, so it must be read back with the ItemId creator that
                        // parcelableCreator resolves, not with readParcelable.
                        override fun createFromParcel(parcel: android.os.Parcel) = TripsRelatedToPlace(
                            placeId = parcelableCreator<ItemId>().createFromParcel(parcel)
                        )

                        override fun newArray(size: Int): Array<TripsRelatedToPlace?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                // Writes only the ItemId's own fields; nothing else follows, which matches the
                // single read in createFromParcel above.
                placeId.writeToParcel(parcel, 0)
            }
        }

        /**
         * Same layout as TripsRelatedToPlace, with an event id; it is also a plain class, so
         * equality is by identity.
         */
        class PlacesRelatedToEvent(val eventId: ItemId) : Related() {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PlacesRelatedToEvent> =
                    object : Parcelable.Creator<PlacesRelatedToEvent> {
                        override fun createFromParcel(parcel: android.os.Parcel) = PlacesRelatedToEvent(
                            eventId = parcelableCreator<ItemId>().createFromParcel(parcel)
                        )

                        override fun newArray(size: Int): Array<PlacesRelatedToEvent?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                eventId.writeToParcel(parcel, 0)
            }
        }
    }

    /**
     * ascending is the direction stored in the base. Most subclasses pass their own asc flag
     * through, but UserLocation and EventsByMinDays always pass true, so their direction cannot be
     * changed.
     */
    sealed class Sort(val ascending: Boolean) : ItemModifier() {
        /**
         * Sort key with a direction; the direction is parcelled as a single int, like every other
         * asc-only sort below.
         */
        data class StartDate(val asc: Boolean) : Sort(asc) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<StartDate> =
                    object : Parcelable.Creator<StartDate> {
                        // Any nonzero int reads back as true. Together with writeToParcel writing
                        // 1 or 0, this makes the flag round-trip exactly; the same encoding is
                        // repeated in every boolean field of this file.
                        override fun createFromParcel(parcel: android.os.Parcel) = StartDate(
                            asc = parcel.readInt() != 0
                        )

                        override fun newArray(size: Int): Array<StartDate?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                // Encodes the direction as 1 for ascending and 0 for descending; describeContents
                // returns 0 throughout because no option holds a file descriptor.
                parcel.writeInt(if (asc) 1 else 0)
            }
        }

        data class Name(val asc: Boolean) : Sort(asc) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Name> =
                    object : Parcelable.Creator<Name> {
                        override fun createFromParcel(parcel: android.os.Parcel) = Name(
                            asc = parcel.readInt() != 0
                        )

                        override fun newArray(size: Int): Array<Name?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeInt(if (asc) 1 else 0)
            }
        }

        data class ModifyDate(val asc: Boolean) : Sort(asc) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ModifyDate> =
                    object : Parcelable.Creator<ModifyDate> {
                        override fun createFromParcel(parcel: android.os.Parcel) = ModifyDate(
                            asc = parcel.readInt() != 0
                        )

                        override fun newArray(size: Int): Array<ModifyDate?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeInt(if (asc) 1 else 0)
            }
        }

        data class CreateDate(val asc: Boolean) : Sort(asc) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CreateDate> =
                    object : Parcelable.Creator<CreateDate> {
                        override fun createFromParcel(parcel: android.os.Parcel) = CreateDate(
                            asc = parcel.readInt() != 0
                        )

                        override fun newArray(size: Int): Array<CreateDate?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeInt(if (asc) 1 else 0)
            }
        }

        /**
         * Stores only latitude and longitude as plain doubles, so altitude never survives
         * construction or parcelling. Equality is the data-class comparison of the two doubles.
         */
        data class UserLocation(val lat: Double, val lon: Double) : Sort(true) {
            /**
             * Takes latitude and longitude from the LatLngAlt and drops its altitude.
             */
            constructor(latLng: LatLngAlt) : this(latLng.latitude, latLng.longitude)

            /**
             * Rebuilt on every access from the stored doubles rather than cached, so it reflects
             * only lat and lon.
             */
            val latLngAlt: LatLngAlt get() = LatLngAlt.create(lat, lon)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UserLocation> =
                    object : Parcelable.Creator<UserLocation> {
                        // Reads latitude first, then longitude, which matches the write order in
                        // writeToParcel.
                        override fun createFromParcel(parcel: android.os.Parcel) = UserLocation(
                            lat = parcel.readDouble(),
                            lon = parcel.readDouble()
                        )

                        override fun newArray(size: Int): Array<UserLocation?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeDouble(lat)
                parcel.writeDouble(lon)
            }
        }

        /**
         * Carries a reference date and a day count, defaulting to 7, and always sorts ascending.
         * Equality and hashing are overridden below so that only the calendar day of date matters,
         * not its time.
         */
        data class EventsByMinDays(
            val date: Date,
            val minDays: Int = 7,
        ) : Sort(true) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<EventsByMinDays> =
                    object : Parcelable.Creator<EventsByMinDays> {
                        // Arguments are positional: the serialized Date first, then minDays, which
                        // is the same order writeToParcel uses.
                        override fun createFromParcel(parcel: android.os.Parcel) = EventsByMinDays(
                            parcel.readSerializable() as Date,
                            parcel.readInt()
                        )

                        override fun newArray(size: Int): Array<EventsByMinDays?> =
                            arrayOfNulls(size)
                    }
            }

            // Dates are compared by calendar day only
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as EventsByMinDays
                // The deprecated Date getters give years since 1900, a zero-based month and the
                // day of month, all in the default time zone. Two dates on the same local day at
                // different hours therefore compare equal.
                if (date.year != other.date.year) return false
                if (date.month != other.date.month) return false
                if (date.date != other.date.date) return false
                return minDays == other.minDays
            }

            /**
             * Uses the same three date fields as equals, so equal instances always hash alike. For
             * example, year 124, month 2, day 15 and minDays 7 give ((124*31+2)*31+15)*31+7 =
             * 3696478.
             */
            override fun hashCode(): Int {
                return ((date.year * 31 + date.month) * 31 + date.date) * 31 + minDays
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                // The full Date, time included, is serialized, so the time of day survives the
                // round trip even though equals ignores it.
                parcel.writeSerializable(date)
                parcel.writeInt(minDays)
            }
        }

        data class Length(val asc: Boolean) : Sort(asc) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Length> =
                    object : Parcelable.Creator<Length> {
                        override fun createFromParcel(parcel: android.os.Parcel) = Length(
                            asc = parcel.readInt() != 0
                        )

                        override fun newArray(size: Int): Array<Length?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeInt(if (asc) 1 else 0)
            }
        }

        data class Duration(val asc: Boolean) : Sort(asc) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Duration> =
                    object : Parcelable.Creator<Duration> {
                        override fun createFromParcel(parcel: android.os.Parcel) = Duration(
                            asc = parcel.readInt() != 0
                        )

                        override fun newArray(size: Int): Array<Duration?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeInt(if (asc) 1 else 0)
            }
        }

        data class Weight(val asc: Boolean) : ItemModifier.Sort(asc) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ItemModifier.Sort.Weight> =
                    object : Parcelable.Creator<ItemModifier.Sort.Weight> {
                        override fun createFromParcel(parcel: android.os.Parcel) = ItemModifier.Sort.Weight(
                            asc = parcel.readInt() != 0
                        )

                        override fun newArray(size: Int): Array<ItemModifier.Sort.Weight?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeInt(if (asc) 1 else 0)
            }
        }

        data class Recommended(val asc: Boolean) : Sort(asc) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Recommended> =
                    object : Parcelable.Creator<Recommended> {
                        override fun createFromParcel(parcel: android.os.Parcel) = Recommended(
                            asc = parcel.readInt() != 0
                        )

                        override fun newArray(size: Int): Array<Recommended?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeInt(if (asc) 1 else 0)
            }
        }

        data class Category(val asc: Boolean) : Sort(asc) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Category> =
                    object : Parcelable.Creator<Category> {
                        override fun createFromParcel(parcel: android.os.Parcel) = Category(
                            asc = parcel.readInt() != 0
                        )

                        override fun newArray(size: Int): Array<Category?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeInt(if (asc) 1 else 0)
            }
        }

        data class Rating(val asc: Boolean) : Sort(asc) {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Rating> =
                    object : Parcelable.Creator<Rating> {
                        override fun createFromParcel(parcel: android.os.Parcel) = Rating(
                            asc = parcel.readInt() != 0
                        )

                        override fun newArray(size: Int): Array<Rating?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeInt(if (asc) 1 else 0)
            }
        }
    }

    /**
     * Groups options that bound a start date; each parcels its Date fields via Java serialization.
     */
    sealed class StartDate : ItemModifier() {
        data class From(val dateFrom: Date) : StartDate() {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<From> =
                    object : Parcelable.Creator<From> {
                        override fun createFromParcel(parcel: android.os.Parcel) = From(
                            dateFrom = parcel.readSerializable() as Date
                        )

                        override fun newArray(size: Int): Array<From?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeSerializable(dateFrom)
            }
        }

        /**
         * Neither branch overrides isValid, so a FromTo whose dateFrom is after dateTo still
         * reports valid.
         */
        data class FromTo(val dateFrom: Date, val dateTo: Date) : StartDate() {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FromTo> =
                    object : Parcelable.Creator<FromTo> {
                        // dateFrom is read before dateTo, mirroring the two writeSerializable
                        // calls; swapping either side would silently exchange the bounds.
                        override fun createFromParcel(parcel: android.os.Parcel) = FromTo(
                            dateFrom = parcel.readSerializable() as Date,
                            dateTo = parcel.readSerializable() as Date
                        )

                        override fun newArray(size: Int): Array<FromTo?> =
                            arrayOfNulls(size)
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
                parcel.writeSerializable(dateFrom)
                parcel.writeSerializable(dateTo)
            }
        }
    }

    /**
     * Stores one TripDifficulty value, parcelled as its name.
     */
    data class Difficulty(val difficulty: TripDifficulty) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Difficulty> =
                object : Parcelable.Creator<Difficulty> {
                    // valueOf needs the exact name written by writeToParcel. If the constant is
                    // renamed between writing and reading, valueOf throws instead of returning a
                    // value.
                    override fun createFromParcel(parcel: android.os.Parcel) = Difficulty(
                        difficulty = TripDifficulty.valueOf(parcel.readString()!!)
                    )

                    override fun newArray(size: Int): Array<Difficulty?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeString(difficulty.name)
        }
    }

    /**
     * A duration range. Both bounds are kotlin.time.Duration, written fully qualified because this
     * class's own name shadows it here.
     */
    data class Duration(val from: kotlin.time.Duration, val to: kotlin.time.Duration) : ItemModifier() {
        /**
         * Strict comparison, so equal bounds count as invalid; for example, 30 minutes to 30
         * minutes fails.
         */
        override val isValid: Boolean get() = from < to

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Duration> =
                object : Parcelable.Creator<Duration> {
                    // Each bound comes back from a Double count of nanoseconds, the inverse of the
                    // conversion in writeToParcel.
                    override fun createFromParcel(parcel: android.os.Parcel) = Duration(
                        from = parcel.readDouble()
                            .toDuration(DurationUnit.NANOSECONDS),
                        to = parcel.readDouble()
                            .toDuration(DurationUnit.NANOSECONDS)
                    )

                    override fun newArray(size: Int): Array<Duration?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            // Bounds travel as Double nanoseconds; for example, 90 minutes is written as 5.4e12.
            // Whole-nanosecond values up to 2^53 nanoseconds (about 104 days) convert exactly.
            parcel.writeDouble(from.toDouble(DurationUnit.NANOSECONDS))
            parcel.writeDouble(to.toDouble(DurationUnit.NANOSECONDS))
        }
    }

    /**
     * A distance range kept as raw meter doubles. fromMeters is private, so outside code reads the
     * lower bound through from.
     */
    data class Distance(private val fromMeters: Double, val toMeters: Double) : ItemModifier() {
        /**
         * Fully qualifies the library Distance type because the enclosing class name shadows it;
         * both bounds are reduced to meters on entry.
         */
        constructor(from: pl.norririo.library.units.distance.Distance, to: pl.norririo.library.units.distance.Distance) :
                this(fromMeters = from.inMeters, toMeters = to.inMeters)
        /**
         * Strict comparison, so a zero-width range such as 500 m to 500 m is invalid.
         */
        override val isValid: Boolean get() = fromMeters < toMeters

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Distance> =
                object : Parcelable.Creator<Distance> {
                    override fun createFromParcel(parcel: android.os.Parcel) = Distance(
                        fromMeters = parcel.readDouble(),
                        toMeters = parcel.readDouble()
                    )

                    override fun newArray(size: Int): Array<Distance?> =
                        arrayOfNulls(size)
                }
        }

        /**
         * Both are computed once during construction from the stored meters; they are not part of
         * the data-class equality, which uses only the constructor doubles.
         */
        val from = fromMeters.meters
        val to = toMeters.meters

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeDouble(fromMeters)
            parcel.writeDouble(toMeters)
        }
    }

    /**
     * A rating range. min is read first and max second, matching the write order.
     */
    data class Rating(val min: Double, val max: Double) : ItemModifier() {
        /**
         * Depends only on min, so a min of 0.0 or below makes it invalid whatever max holds, and
         * max is never compared with min.
         */
        override val isValid: Boolean get() = min > 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Rating> =
                object : Parcelable.Creator<Rating> {
                    override fun createFromParcel(parcel: android.os.Parcel) = Rating(
                        min = parcel.readDouble(),
                        max = parcel.readDouble()
                    )

                    override fun newArray(size: Int): Array<Rating?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeDouble(min)
            parcel.writeDouble(max)
        }
    }

    /**
     * A count cap parcelled as one int.
     */
    data class Limit(val limit: Int) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Limit> =
                object : Parcelable.Creator<Limit> {
                    override fun createFromParcel(parcel: android.os.Parcel) = Limit(
                        limit = parcel.readInt()
                    )

                    override fun newArray(size: Int): Array<Limit?> =
                        arrayOfNulls(size)
                }
        }

        /**
         * Zero or negative limits report invalid.
         */
        override val isValid: Boolean get() = limit > 0

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(limit)
        }
    }

    /**
     * Wraps one ItemId, parcelled inline with the same scheme as the Related options.
     */
    data class Id(val itemId: ItemId) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Id> =
                object : Parcelable.Creator<Id> {
                    override fun createFromParcel(parcel: android.os.Parcel) = Id(
                        itemId = parcelableCreator<ItemId>().createFromParcel(parcel)
                    )

                    override fun newArray(size: Int): Array<Id?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            itemId.writeToParcel(parcel, 0)
        }
    }

    /**
     * Wraps a list of ItemIds, parcelled as an int count followed by each id written inline.
     */
    data class Ids(val itemIds: List<ItemId>) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Ids> =
                object : Parcelable.Creator<Ids> {
                    override fun createFromParcel(parcel: android.os.Parcel) = Ids(
                        itemIds = parcel.run {
                            val list = ArrayList<ItemId>()
                            // The leading int sets how many ItemIds to read; an empty list was
                            // written as 0 and reads back as an empty ArrayList.
                            repeat(readInt()) {
                                list.add(parcelableCreator<ItemId>().createFromParcel(parcel))
                            }
                            list
                        }
                    )

                    override fun newArray(size: Int): Array<Ids?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            // The count must come before the elements, because createFromParcel uses it to know
            // how many ItemIds follow.
            parcel.writeInt(itemIds.size)
            itemIds.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
    }

    /**
     * Pairs a parameter id with a list of accepted string values.
     */
    data class EnumParamValues(val id: Int, val values: List<String>) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EnumParamValues> =
                object : Parcelable.Creator<EnumParamValues> {
                    // The id is read before the list. createStringArrayList pairs with
                    // writeStringList, which carries its own length, so no separate count is
                    // written here.
                    override fun createFromParcel(parcel: android.os.Parcel) = EnumParamValues(
                        id = parcel.readInt(),
                        values = parcel.createStringArrayList()!!
                    )

                    override fun newArray(size: Int): Array<EnumParamValues?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeStringList(values)
        }
    }

    /**
     * Pairs a parameter id with one string value; readString()!! throws if the parcel holds a null
     * string at that position.
     */
    data class EnumParam(val id: Int, val value: String) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EnumParam> =
                object : Parcelable.Creator<EnumParam> {
                    override fun createFromParcel(parcel: android.os.Parcel) = EnumParam(
                        id = parcel.readInt(),
                        value = parcel.readString()!!
                    )

                    override fun newArray(size: Int): Array<EnumParam?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(value)
        }
    }

    /**
     * Pairs a parameter id with a start and end value. There is no isValid override, so any pair
     * of values, reversed or equal, counts as valid.
     */
    data class FloatRangeParam(val id: Int, val startValue: Double, val endValue: Double) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FloatRangeParam> =
                object : Parcelable.Creator<FloatRangeParam> {
                    override fun createFromParcel(parcel: android.os.Parcel) = FloatRangeParam(
                        id = parcel.readInt(),
                        startValue = parcel.readDouble(),
                        endValue = parcel.readDouble()
                    )

                    override fun newArray(size: Int): Array<FloatRangeParam?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeDouble(startValue)
            parcel.writeDouble(endValue)
        }
    }

    /**
     * Holds a single name string, parcelled with writeString and read back with readString()!!.
     */
    data class Name(val name: String) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Name> =
                object : Parcelable.Creator<Name> {
                    override fun createFromParcel(parcel: android.os.Parcel) = Name(
                        name = parcel.readString()!!
                    )

                    override fun newArray(size: Int): Array<Name?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeString(name)
        }
    }

    /**
     * Holds one boolean, inclusive, parcelled as 1 or 0.
     */
    data class WithPublicCategory(val inclusive: Boolean) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WithPublicCategory> =
                object : Parcelable.Creator<WithPublicCategory> {
                    override fun createFromParcel(parcel: android.os.Parcel) = WithPublicCategory(
                        inclusive = parcel.readInt() != 0
                    )

                    override fun newArray(size: Int): Array<WithPublicCategory?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(if (inclusive) 1 else 0)
        }
    }

    /**
     * Pairs a parameter id with a boolean. The id int comes first and the 1/0 flag second.
     */
    data class BooleanParam(val id: Int, val value: Boolean) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BooleanParam> =
                object : Parcelable.Creator<BooleanParam> {
                    override fun createFromParcel(parcel: android.os.Parcel) = BooleanParam(
                        id = parcel.readInt(),
                        value = parcel.readInt() != 0
                    )

                    override fun newArray(size: Int): Array<BooleanParam?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeInt(if (value) 1 else 0)
        }
    }

    /**
     * A stateless singleton option. Its parcel form is just a marker int, and its CREATOR is typed
     * nullable.
     */
    object Favourites : ItemModifier() {
        @JvmField
        val CREATOR: Parcelable.Creator<Favourites?> =
            object : Parcelable.Creator<Favourites?> {
                // Returns the singleton when the marker is nonzero and null otherwise. Since
                // writeToParcel always writes 1, a round trip always yields the singleton.
                override fun createFromParcel(parcel: android.os.Parcel) =
                    Favourites.takeIf { parcel.readInt() != 0 }

                override fun newArray(size: Int): Array<Favourites?> =
                    arrayOfNulls(size)
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            // Writes the marker that createFromParcel checks.
            parcel.writeInt(1)
        }
    }

    /**
     * Holds a list of Category.Child values. The package-qualified name is needed because this
     * class and Sort.Category are both named Category here.
     */
    data class Category(val categories: List<pl.norririo.treespot.guideCommon.category.Category.Child>) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> =
                object : Parcelable.Creator<Category> {
                    override fun createFromParcel(parcel: android.os.Parcel) = Category(
                        categories = parcel.run {
                            val list = ArrayList<pl.norririo.treespot.guideCommon.category.Category.Child>()
                            repeat(readInt()) {
                                // Each child is read inline with its own creator, one per count,
                                // mirroring the forEach in writeToParcel.
                                list.add(parcelableCreator<pl.norririo.treespot.guideCommon.category.Category.Child>().createFromParcel(parcel))
                            }
                            list
                        }
                    )

                    override fun newArray(size: Int): Array<Category?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(categories.size)
            categories.forEach {
                it.writeToParcel(parcel, 0)
            }
        }

        /**
         * Reports invalid for an empty list, so an option built with no children can be rejected
         * before use.
         */
        override val isValid: Boolean get() = categories.isNotEmpty()
    }

    /**
     * A list of int ids parcelled as a count followed by one int each; there is no isValid
     * override, so an empty list still reports valid.
     */
    data class ExcludeCategoryIds(val ids: List<Int>) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExcludeCategoryIds> =
                object : Parcelable.Creator<ExcludeCategoryIds> {
                    override fun createFromParcel(parcel: android.os.Parcel) = ExcludeCategoryIds(
                        ids = parcel.run {
                            val list = ArrayList<Int>()
                            repeat(readInt()) {
                                list.add(parcel.readInt())
                            }
                            list
                        }
                    )

                    override fun newArray(size: Int): Array<ExcludeCategoryIds?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(ids.size)
            ids.forEach {
                parcel.writeInt(it)
            }
        }
    }

    /**
     * Same int-list layout as ExcludeCategoryIds. The two are distinct types, so get can tell them
     * apart by class.
     */
    data class CategoryIds(val ids: List<Int>) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CategoryIds> =
                object : Parcelable.Creator<CategoryIds> {
                    override fun createFromParcel(parcel: android.os.Parcel) = CategoryIds(
                        ids = parcel.run {
                            val list = ArrayList<Int>()
                            repeat(readInt()) {
                                list.add(parcel.readInt())
                            }
                            list
                        }
                    )

                    override fun newArray(size: Int): Array<CategoryIds?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(ids.size)
            ids.forEach {
                parcel.writeInt(it)
            }
        }
    }

    /**
     * Singleton marker option, parcelled exactly like Favourites: a 1 on write, and null on read
     * if the int is 0.
     */
    object WithPosition : ItemModifier() {
        @JvmField
        val CREATOR: Parcelable.Creator<WithPosition?> =
            object : Parcelable.Creator<WithPosition?> {
                override fun createFromParcel(parcel: android.os.Parcel) =
                    WithPosition.takeIf { parcel.readInt() != 0 }

                override fun newArray(size: Int): Array<WithPosition?> =
                    arrayOfNulls(size)
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Holds one boolean, parcelled as 1 or 0. It is distinct from Sort.Recommended, which carries
     * a sort direction instead.
     */
    data class Recommended(val inclusive: Boolean) : ItemModifier() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Recommended> =
                object : Parcelable.Creator<Recommended> {
                    override fun createFromParcel(parcel: android.os.Parcel) = Recommended(
                        inclusive = parcel.readInt() != 0
                    )

                    override fun newArray(size: Int): Array<Recommended?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(if (inclusive) 1 else 0)
        }
    }

    /**
     * Holds a list of MultimediaType values, each parcelled by name after an int count.
     */
    data class WithMultimedia(val multimediaType: List<MultimediaType>) : ItemModifier() {
        /**
         * Lets callers pass the types directly, for example WithMultimedia(a, b), instead of
         * building a list.
         */
        constructor(vararg multimediaType: MultimediaType) : this(multimediaType.toList())

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WithMultimedia> =
                object : Parcelable.Creator<WithMultimedia> {
                    override fun createFromParcel(parcel: android.os.Parcel) = WithMultimedia(
                        multimediaType = parcel.run {
                            val list = ArrayList<MultimediaType>()
                            repeat(readInt()) {
                                // valueOf throws if a written name no longer matches a
                                // MultimediaType constant, so renaming a constant breaks parcels
                                // written under the old name.
                                list.add(MultimediaType.valueOf(parcel.readString()!!))
                            }
                            list
                        }
                    )

                    override fun newArray(size: Int): Array<WithMultimedia?> =
                        arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(multimediaType.size)
            multimediaType.forEach {
                parcel.writeString(it.name)
            }
        }
    }

    /**
     * Helpers for working with a list of options.
     */
    companion object {
        /**
         * Returns the first element in list order that is an instance of T, or null if none is.
         * Because T is reified, asking for Sort returns the first sort of any kind, and asking for
         * a nested type such as Sort.Name matches only that one.
         */
        inline fun <reified T : ItemModifier> get(modifiers: List<ItemModifier>): T? = modifiers
            .filterIsInstance<T>()
            .firstOrNull()

        /**
         * Only a Success state yields an option: a UserLocation sort built from the reported
         * location, which drops its altitude. Every other state maps to null.
         */
        fun create(locationState: LocationState): ItemModifier? =
            when (locationState) {
                is LocationState.Success -> Sort.UserLocation(locationState.location.toLatLngAlt())
                else -> null
            }
    }
}

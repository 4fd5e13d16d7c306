/*
 * A parcelable trip record that adds route length, two durations and difficulty to the common item
 * fields. Trips compare by id alone, and asSimpleItem turns a trip into a plain SimpleItem without
 * the trip-only fields. The companion builds six labelled sort comparators, numbered 1 to 6, whose
 * labels are read from application string resources. The application must therefore be set up
 * before the companion is first touched. comparators returns all six in a new list on each call.
 */
package pl.norririo.framework.guide.entities

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import pl.norririo.framework.core_treespot_framework.collectionSort.CollectionComparator
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.R
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

@Parcelize
data class SimpleTrip(
    override var id: Int,

    ///// Custom Fields /////
    var distance: Double = 0.0,
    var duration: @RawValue Duration = 0.minutes,
    var reversed_duration: @RawValue Duration = 0.minutes,
    var difficulty: Int = 0,

    override val distanceFromUser: String = "",
    override var categoryId: Int = 0,
    override var name: String = "",
    override var address: String = "",
    override var city: String = "",
    override var recommended: Int = 0,
    override val numberDistanceFromUser: Long = -1L,
    override var position: @RawValue LatLng? = null,

    override var photoId: Int = -1,
    override var weight: Int = -1,
    override val customAttributes: @RawValue HashMap<String, Any> = hashMapOf()
) : AbstractSimpleItem() {

    override val itemName: String
        get() = name

    /**
     * itemLatitude and itemLongitude pass through latitude and longitude, which are inherited from
     * AbstractSimpleItem because this class does not declare them.
     */
    override val itemLatitude: Double
        get() = latitude

    override val itemLongitude: Double
        get() = longitude

    fun calculateTripDuration(): Duration {
        // Hands distance, category and id to the app-wide settings, and ignores the stored
        // duration and reversed_duration values.
        return TreespotApplication.settings.calculateTripDuration(distance, categoryId, id)
    }

    fun asSimpleItem(): SimpleItem {
        // The arguments are positional, so their order must match SimpleItem's constructor.
        // Several neighbours share a type, such as categoryId and recommended (both Int), and a
        // swap would still compile. Distance, both durations and difficulty are dropped.
        val simpleItem = SimpleItem(
            id,
            categoryId,
            name,
            address,
            city,
            recommended,
            distanceFromUser,
            numberDistanceFromUser,
            position,
            photoId,
            weight,
            customAttributes
        )

        return simpleItem
    }

    /**
     * Two trips are equal when they have the same id (the base classes keep identity equality).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleTrip) return false
        // Only the id is compared, so two trips with the same id but different names or distances
        // count as equal, and a set keeps just one of them.
        return id == other.id
    }

    /**
     * The id alone, so it matches the id check in equals.
     */
    override fun hashCode(): Int = id

    companion object {
        val nameComparator =
            CollectionComparator<SimpleTrip>(
                TreespotApplication.application.getString(R.string.sort_by_name),
                1,
                false
            ) { o1, o2 -> o1.name.compareTo(o2.name) }

        /**
         * A zero distance is mapped to Double.MAX_VALUE so trips with no recorded length sort
         * after the measured ones. For example, 0.0, 3.5 and 1.2 are ordered 1.2, 3.5, 0.0.
         */
        val lengthComparator = CollectionComparator<SimpleTrip>(
            TreespotApplication.application.getString(R.string.sort_by_length),
            2,
            false
        ) { o1, o2 ->
            o1.distance.let { e1 -> if (e1 == 0.0) Double.MAX_VALUE else e1 }
                .compareTo(o2.distance.let { e2 -> if (e2 == 0.0) Double.MAX_VALUE else e2 })
        }

        /**
         * Compares whole seconds, so sub-second differences tie. A zero duration sorts first here,
         * unlike a zero length in lengthComparator.
         */
        val durationComparator = CollectionComparator<SimpleTrip>(
            TreespotApplication.application.getString(R.string.sort_by_duration),
            3,
            false
        ) { o1, o2 ->
            o1.duration.inWholeSeconds.compareTo(o2.duration.inWholeSeconds)
        }

        val difficultyComparator = CollectionComparator<SimpleTrip>(
            TreespotApplication.application.getString(R.string.sort_by_difficulty),
            4,
            false
        ) { o1, o2 ->
            o1.difficulty.compareTo(o2.difficulty)
        }

        /**
         * Built on first access, while the other five are created when the companion is
         * initialised.
         */
        val distanceComparator by lazy {
            CollectionComparator<SimpleTrip>(
                TreespotApplication.application.getString(R.string.sort_by_distance),
                5,
                false
            ) { o1, o2 ->
                // Items with unknown distance (-1) are sorted last
                val dist1: Long = if (o1.numberDistanceFromUser == -1L) Long.MAX_VALUE else o1.numberDistanceFromUser
                val dist2: Long = if (o2.numberDistanceFromUser == -1L) Long.MAX_VALUE else o2.numberDistanceFromUser

                // Two unknown distances both become Long.MAX_VALUE and compare as 0, so their
                // relative order is left to the sort.
                if (dist1 < dist2) -1
                else if (dist1 == dist2) 0
                else 1
            }
        }

        /**
         * The operands are swapped, so heavier trips come first. For example, weights 5, -1 and 9
         * are ordered 9, 5, -1.
         */
        val weightComparator = CollectionComparator<SimpleTrip>(
            TreespotApplication.application.getString(R.string.sort_by_weight),
            6,
            false
        ) { o1, o2 -> o2.weight.compareTo(o1.weight) }

        val comparators: List<CollectionComparator<SimpleTrip>>
            get() {
                // A new list is built on every read, in the same order as the comparator numbers 1
                // to 6.
                val list: ArrayList<CollectionComparator<SimpleTrip>> = arrayListOf()
                list.add(nameComparator)
                list.add(lengthComparator)
                list.add(durationComparator)
                list.add(difficultyComparator)
                list.add(distanceComparator)
                list.add(weightComparator)
                return list
            }
    }
}

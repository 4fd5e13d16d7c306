/*
 * The common base of SimpleItem, SimpleEvent and Item. Subclasses supply the fields as constructor
 * properties, while parent id, postal code and the media flags live here as body properties with
 * defaults.
 */
package pl.norririo.framework.guide.entities.abstractEntities

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import pl.norririo.library.baseEntity.Entity

/**
 * What every item row of a list holds: its name, category, position and photo. Values read from
 * columns a converter does not know go to customAttributes, keyed by column.
 */
abstract class AbstractSimpleItem : Entity(0), Parcelable {

    /**
     * Entity(0) receives a placeholder id; the real one comes from this abstract override.
     */
    abstract override var id: Int
    abstract val distanceFromUser: String
    abstract var categoryId: Int
    abstract var name: String
    abstract var address: String
    abstract var city: String
    abstract var recommended: Int
    abstract val numberDistanceFromUser: Long
    abstract var position: LatLng?
    abstract var photoId: Int
    abstract var weight: Int
    abstract val customAttributes: HashMap<String, Any>

    abstract val itemName: String
    abstract val itemLatitude: Double
    abstract val itemLongitude: Double

    /**
     * These body properties are outside the subclasses' primary constructors, so Parcelize does
     * not write them, and after a trip through a Parcel they hold their defaults.
     */
    var parentId: Int = 0
    var postalCode: String = ""

    var hasPhoto: Boolean = false
    var hasPdf: Boolean = false
    var hasSound: Boolean = false
    var hasYouTube: Boolean = false
    var hasOldPhoto: Boolean = false
    var hasStream: Boolean = false
    var hasPanorama: Boolean = false

    /**
     * Without a position both coordinates read as 0.0.
     */
    val latitude: Double
        get() = position?.latitude ?: 0.0

    /**
     * Like latitude, this gives 0.0 when position is null.
     */
    val longitude: Double
        get() = position?.longitude ?: 0.0
}

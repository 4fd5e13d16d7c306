/*
 * The list-row form of an item, parcelable. It has AbstractSimpleItem's fields only, without
 * Item's description, contact data or planner flag.
 */
package pl.norririo.framework.guide.entities

import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem

@Parcelize
data class SimpleItem(
    override var id: Int,
    override var categoryId: Int = 0,
    override var name: String = "",
    override var address: String = "",
    override var city: String = "",
    override var recommended: Int = 0,
    override val distanceFromUser: String = "",
    override val numberDistanceFromUser: Long = -1L,
    override var position: @RawValue LatLng? = null,
    override var photoId: Int = -1,
    override var weight: Int = -1,
    override val customAttributes: @RawValue HashMap<String, Any> = hashMapOf()
) : AbstractSimpleItem() {

    /**
     * itemName, itemLatitude and itemLongitude mirror name and position; a missing position gives
     * 0.0 for both.
     */
    override val itemName: String
        get() = name

    override val itemLatitude: Double
        get() = latitude

    override val itemLongitude: Double
        get() = longitude
}

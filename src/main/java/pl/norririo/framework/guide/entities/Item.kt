/*
 * The open, parcelable detail entity. It implements AbstractSimpleItem's fields through
 * constructor properties and adds description, phone, email, www and a planner flag; Trip extends
 * it.
 */
package pl.norririo.framework.guide.entities

import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem

/**
 * An item as its detail screen shows it: the list fields plus description and contact data.
 */
@Parcelize
open class Item(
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
    override val customAttributes: @RawValue HashMap<String, Any> = hashMapOf(),
    var description: String = "",
    var phone: String = "",
    var email: String = "",
    var www: String = "",
    var isInPlanner: Boolean = false
) : AbstractSimpleItem() {

    /**
     * itemName mirrors name, and the coordinates come from the position-backed latitude and
     * longitude, so an item without a position reports 0.0, 0.0.
     */
    override val itemName: String
        get() = name

    override val itemLatitude: Double
        get() = latitude

    override val itemLongitude: Double
        get() = longitude
}

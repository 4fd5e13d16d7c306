/*
 * Fills one place row in a list with the category icon, address, photo, name and distance from the
 * device. The location, address and category-icon views are looked up as nullable, so layouts that
 * lack them still bind, and each step skips its missing view.
 */
package pl.norririo.treespot.guideUi.place.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.item.loadItemImage
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

internal class PlaceViewHolder(itemView: View) : BaseViewHolder<Place>(itemView) {

    private val itemImage: ImageView = itemView.findViewById(R.id.item_image)
    private val itemName: TextView = itemView.findViewById(R.id.item_name)
    private val locationView: LocationView? = itemView.findViewById(R.id.item_location_info)
    private val itemAddress: TextView? = itemView.findViewById(R.id.item_address)
    private val itemCategoryImage: ImageView? = itemView.findViewById(R.id.item_category_image)

    override fun bind(position: Int, entity: Place) {
        loadCategoryImage(entity)
        loadAddress(entity.address)
        loadItemImage(entity, itemImage)
        loadItemName(entity, itemName)
        // Distance is measured from the last cached location to the place position. Any location
        // state other than Success gives null, and that null is still passed to setDistance.
        val distance =
            getLastCachedLocation().let { it as? LocationState.Success }
                ?.location
                ?.toLatLngAlt()
                ?.let { location ->
                    location.distanceToPoint(entity.position)
                }
        locationView?.setDistance(distance)
    }

    private fun loadAddress(address: String) {
        itemAddress?.let {
            it.text = address
            // An empty address hides the field and a non-empty one shows it again. Both branches
            // are needed because recycled holders may carry the previous row's visibility.
            if (address.isEmpty()) {
                itemAddress.hideView()
            } else {
                itemAddress.showView()
            }
        }
    }

    private fun loadCategoryImage(entity: Place) {
        itemCategoryImage?.let {
            // The medium-size category photo is loaded into the icon view, and only when that view
            // exists in the layout.
            entity.getCategoryPhoto(ImageSize.MEDIUM).load(itemCategoryImage).loadInto(itemCategoryImage)
        }
    }
}

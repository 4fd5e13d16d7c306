/*
 * Models the actions offered for a selected map point as a sealed hierarchy; each subclass carries
 * the data its action needs and supplies its button label as a string resource.
 */
package pl.norririo.treespot.componentMap.cumulative.map.mapPoint

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.guideCommon.item.ItemId

sealed class MapPointAction {

    /**
     * Every subclass computes this in a getter, so a new Text.Resource is built on each read.
     */
    abstract val text: Text

    class NavigateTo(val position: LatLngAlt, val name: String) : MapPointAction() {

        override val text: Text
            get() = Text.Resource(R.string.get_directions_to_point)
    }

    class ShowTripsNearby(val position: LatLngAlt) : MapPointAction() {

        override val text: Text
            get() = Text.Resource(R.string.show_nearby_routes)
    }

    class ShowItemDetail(val id: ItemId) : MapPointAction() {
        override val text: Text
            get() = Text.Resource(R.string.see_more)
    }

}

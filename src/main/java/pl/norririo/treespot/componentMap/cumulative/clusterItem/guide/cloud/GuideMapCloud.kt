/*
 * Shows one info cloud above a map marker for a guide item, filled with the item's name and a list
 * of tappable actions. showCloud asks the map's cloud container to show the shared cloud group on
 * the marker, then wraps the item as a TreespotPlace and binds it into that group's views. The
 * name and every action row forward their taps to onActionSelected, so the caller decides what
 * each action does.
 */
package pl.norririo.treespot.componentMap.cumulative.clusterItem.guide.cloud

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.map_engine.marker.Marker
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.mapbox_engine.tempCloud.CloudBinder
import pl.norririo.mapbox_engine.tempCloud.CloudContainer
import pl.norririo.mapbox_engine.tempCloud.CloudGroup
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPoint
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPointAction
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

class GuideMapCloud(mapView: MapboxView, val onActionSelected: (MapPointAction) -> Unit) {

    private val cloudContainer = mapView.cloudContainer


    /**
     * Fills the cloud layout from a MapPoint. It empties the action container first, so rebinding
     * the same group for another point does not stack new rows under the old ones.
     */
    private val binder = object : CloudBinder<MapPoint> {
        override fun bind(entity: MapPoint, cloudGroup: CloudGroup) {

            val actionContainer = cloudGroup.containerView.findViewById<LinearLayout>(R.id.map_point_action_container)
            actionContainer.removeAllViews()
            val poiName = cloudGroup.containerView.findViewById<TextView>(R.id.poi_name)

            // Place points show their name, and tapping it asks for that place's detail by id; Poi
            // points hide the name row entirely.
            if (entity is MapPoint.TreespotPlace) {
                poiName.showView()
                poiName.text = entity.place.name
                poiName.onClick { onActionSelected(MapPointAction.ShowItemDetail(entity.place.id)) }
            } else if (entity is MapPoint.Poi) {
                poiName.hideView()
            }

            val context = actionContainer.context
            entity.actions.forEachIndexed { index, action ->

                val actionView = context.layoutInflater
                    .inflate(R.layout.view_cloud_single_map_action, actionContainer, false)
                val actionName = actionView.findViewById<TextView>(R.id.action_name)
                actionName.text = action.text.getText(context)

                // Only the last row hides its divider: with three actions, rows 0 and 1 keep
                // theirs and row 2 loses it, so no line sits under the final entry.
                if (index == entity.actions.lastIndex) {
                    val actionDivider = actionView.findViewById<View>(R.id.action_divider)
                    actionDivider.hideView()
                }
                actionView.onClick { onActionSelected(action) }
                actionContainer.addView(actionView)
            }
        }
    }

    // The cloud is shifted up by four fifths of the marker icon height
    private val cloudGroup = cloudContainer.createCloudGroup(R.layout.view_map_point_cloud, TAG) {
        -((it?.iconHeight ?: 0) * 4 / 5)
    }

    /**
     * The cloud is shown for the marker before binding, and every call rebinds the one shared
     * group with the new item.
     */
    fun showCloud(wayPoint: BasePositionableItem, marker: Marker) {
        cloudContainer.showCloud(cloudGroup, marker)
        val place = MapPoint.TreespotPlace(wayPoint)
        binder.bind(place, cloudGroup)
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    /**
     * Reports visibility of this class's group only, not of other clouds in the container.
     */
    fun isCloudVisible() = cloudContainer.isCloudVisible(cloudGroup)

    companion object {

        // Names this cloud group when it is created in the container.
        const val TAG = "GUIDE"
    }
}

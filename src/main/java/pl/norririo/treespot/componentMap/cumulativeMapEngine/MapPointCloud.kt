/*
 * Shows a popup cloud above a map marker that lists a map point's actions, and passes each tap to
 * onActionSelected. One cloud group is created once from the layout and reused for every point.
 * showCloud shows that group at the marker and then binds the point, which rebuilds the action
 * rows each time. Hiding the cloud and checking whether it is visible use the same container and
 * group.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine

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
import pl.norririo.mapbox_engine.tempCloud.CloudGroup
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPoint
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPointAction

internal class MapPointCloud(
    val mapView: MapboxView,
    val onActionSelected: (MapPointAction) -> Unit,
) {
    companion object {
        /**
         * This tag is the one the cloud group is created under in the cloud container.
         */
        const val TAG = "Action"
    }

    private val context = mapView.context
    private val cloudContainer = mapView.cloudContainer

    // The cloud is lifted by four fifths of the marker icon height
    private val cloudGroup = cloudContainer.createCloudGroup(
        layoutId = R.layout.view_map_point_cloud,
        tag = TAG,
        topMarginPolicy = { -((it?.iconHeight ?: 0) * 4 / 5) }
    )

    private val binder = object : CloudBinder<MapPoint> {
        override fun bind(entity: MapPoint, cloudGroup: CloudGroup) {
            val container =
                cloudGroup.containerView.findViewById<LinearLayout>(R.id.map_point_action_container)
            // Rows from the previous bind are cleared, because the same group is reused for every
            // point.
            container.removeAllViews()
            val poiNameTextView = cloudGroup.containerView.findViewById<TextView>(R.id.poi_name)

            // Plain POIs hide the name line. Places show their name, and a tap on it asks for the
            // place's detail through ShowItemDetail with the place id.
            when (entity) {
                is MapPoint.Poi -> poiNameTextView.hideView()
                is MapPoint.TreespotPlace -> {
                    poiNameTextView.showView()
                    poiNameTextView.text = entity.place.name
                    poiNameTextView.onClick {
                        onActionSelected(MapPointAction.ShowItemDetail(entity.place.id))
                    }
                }
            }
            // Each row is inflated without being attached and is added explicitly at the end, so
            // rows appear in the order of the actions.
            entity.actions.forEachIndexed { index, action ->
                val actionRowView = container.context.layoutInflater.inflate(
                    R.layout.view_cloud_single_map_action,
                    container,
                    false
                )
                actionRowView.findViewById<TextView>(R.id.action_name).text =
                    action.text.getText(container.context)

                // Only the last row drops its divider, so three actions show two dividers.
                if (index == entity.actions.lastIndex) {
                    actionRowView.findViewById<View>(R.id.action_divider).hideView()
                }

                actionRowView.onClick {
                    onActionSelected(action)
                }
                container.addView(actionRowView)
            }
        }
    }

    fun showCloud(mapPoint: MapPoint, marker: Marker) {
        // The cloud is shown first, and the binder then fills the group's views in place.
        cloudContainer.showCloud(cloudGroup, marker)
        binder.bind(mapPoint, cloudGroup)
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    fun isCloudVisible(): Boolean = cloudContainer.isCloudVisible(cloudGroup)
}

/*
 * Draws POI markers on a Mapbox view as clusters and passes marker taps and cloud actions to the
 * widget model. Each rendered state hands the merged item list to a single cluster group, whose
 * renderer builds icons in the lifecycle scope. Once the map engine is ready, a click listener is
 * installed, and every camera-idle callback re-clusters the group. A separate cloud overlay, shown
 * and hidden through the public methods, sends chosen actions back to the model.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.poiMarkers

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import pl.norririo.map_engine.clustering.ClusterGroup
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.marker.Marker
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.treespot.commonMap.mapengine.clusterClick.DefaultClickListener
import pl.norririo.treespot.componentMap.cumulative.clusterItem.ClusterIconStyle
import pl.norririo.treespot.componentMap.cumulative.clusterItem.guide.GuideClusterIconGenerator
import pl.norririo.treespot.componentMap.cumulative.clusterItem.guide.GuideClusterItem
import pl.norririo.treespot.componentMap.cumulative.clusterItem.guide.cloud.GuideMapCloud
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPoint
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPointAction
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.baseWidget.Widget
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

class PoiMarkersWidget(
    mapView: MapboxView,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    val model: PoiMarkersWidgetModel
) : Widget<PoiMarkersState, PoiMarkersResult, PoiMarkersEvent>(model) {

    /**
     * lifecycleScope drives icon rendering, engine setup and re-clustering, so all of this work is
     * cancelled when the owner is destroyed.
     */
    internal val scope = lifecycleOwner.lifecycleScope

    private val renderer = DefaultClusterRenderer<GuideClusterItem, Bitmap>(
        mapView,
        GuideClusterIconGenerator(
            context,
            ClusterIconStyle.default
        ),
        scope
    )

    internal val clusterGroup =
        ClusterGroup(mapView, renderer, ClusterGroupTag("pois"))

    /**
     * The method reference routes the action chosen in the cloud to model.mapActionSelected.
     */
    private val guideCloud = GuideMapCloud(mapView, ::mapActionSelected)

    init {
        clusterGroup.minClusterSize = 3

        // waitForEngine suspends until the engine exists, so listener setup runs only after that
        // point. launchWhenCreated starts it once the owner is at least CREATED.
        scope.launchWhenCreated {
            val engine = mapView.waitForEngine()
            setMarkerClickListener(engine)
            // Re-cluster markers whenever the camera stops moving
            engine.addOnMapIdleListener {
                // A coroutine is launched from the plain idle callback so that re-clustering runs
                // in the lifecycle scope.
                scope.launchWhenCreated {
                    clusterGroup.onCameraIdle()
                }
            }
        }
    }

    internal fun setMarkerClickListener(engine: MapEngine<Bitmap>) {
        engine.setOnMarkerClickListener(object :
            DefaultClickListener(engine) {
            override fun onClusterItemClicked(marker: Marker, clusterItem: ClusterItem) {
                // Cluster items of any other type are ignored.
                if (clusterItem is GuideClusterItem) {
                    model.guideItemClicked(clusterItem, marker)
                }
            }

            override fun onMarkerClicked(marker: Marker) {
                // Plain markers are dispatched by their tag, and markers whose tag is not a
                // MapPoint, including a null tag, do nothing.
                when (val tag = marker.tag) {
                    is MapPoint -> {
                        model.mapPointClicked(tag, marker)
                    }
                }
            }
        })
    }

    private fun mapActionSelected(mapPointAction: MapPointAction) {
        model.mapActionSelected(mapPointAction)
    }

    override suspend fun PoiMarkersState.renderState() {
        // Each state re-submits the full merged list, even when only one of the two lists changed.
        clusterGroup.clusterItems(itemsToCluster)
    }

    fun hideGuideCloud() {
        guideCloud.hideCurrentCloud()
    }

    fun showGuideCloud(item: BasePositionableItem, marker: Marker) {
        guideCloud.showCloud(item, marker)
    }

    fun isCloudVisible(): Boolean = guideCloud.isCloudVisible()
}

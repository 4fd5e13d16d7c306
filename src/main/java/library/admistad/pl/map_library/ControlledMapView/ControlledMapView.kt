package library.admistad.pl.map_library.ControlledMapView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import java.util.UUID
import library.admistad.pl.map_library.Cloud.AbsCloudView
import library.admistad.pl.map_library.Cloud.BaseCloudView
import library.admistad.pl.map_library.Cloud.PositionedCloud

/**
 * ControlledMapView is the main class of this library which holds the all map functionality. Providing a lot of Events with objects controlled by user
 * @param context Android Context
 * @param attributeSet Optional Attributes provided through layout XML, defaults to null
 * @param defStyleAttr Default style attribute, defaults to 0
 */
class ControlledMapView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapView(context, attributeSet, defStyleAttr) {
    /**
     * Cache list of all Runnables that need to be processed on provided map
     */
    internal val runnables = ArrayList<(GoogleMap) -> Unit>()

    /**
     * Cache of the loaded GoogleMap object, null until the map is loaded
     */
    internal var googleMap: GoogleMap? = null

    /**
     * Cache list of all Map Click Events provided by user
     */
    internal val onMapClickActions = LinkedHashMap<String, Pair<(GoogleMap, LatLng) -> Boolean, Int>>()

    /**
     * Cache list of all Camera Idle Events provided by user
     */
    internal val onMapCameraIdleActions = LinkedHashMap<String, Pair<(GoogleMap) -> Boolean, Int>>()

    /**
     * Cache list of all Long Click events provided by user
     */
    internal val onMapLongClickActions = ArrayList<Pair<(GoogleMap, LatLng) -> Boolean, Int>>()

    /**
     * Cache list of all Orientation Change Events provided by user. @see [addOnMapOrientationChangeAction]
     */
    private val onMapOrientationChangedActions = ArrayList<Pair<(GoogleMap, Float, Float) -> Boolean, Int>>()

    /**
     * Cache list of all Camera Move Events provided by user
     */
    internal val onMapCameraMoveActions = ArrayList<Pair<(GoogleMap) -> Boolean, Int>>()

    /**
     * Cache list of all Polyline Click Events provided by user
     */
    internal val onPolylineClickActions = ArrayList<Pair<(Polyline) -> Boolean, Int>>()

    /**
     * Cache list of all Polygon Click Events provided by user
     */
    internal val onPolygonClickActions = ArrayList<Pair<(Polygon) -> Boolean, Int>>()

    /**
     * Stores and Controls list of [PositionedCloud] objects which will be shown and moved if map is moved
     */
    internal val clouds = HashMap<String, PositionedCloud<*>>()

    /**
     * Cache last Cloud shown on this map The cloud isn't bound and will be only showed and moved, so User can't manipulate once showed cloud. @see [showCloud]
     */
    internal var lastCloud: AbsCloudView.Cloud<*>? = null

    /**
     * Variable holding position of [lastCloud]
     */
    internal var lastPosition: LatLng? = null

    /**
     * Container of all Clouds added to this map
     */
    val cloudContainer = FrameLayout(context)

    /**
     * Handler of polyline clicks, checked with the clicked position on every map click
     */
    var polylineClickListener: OnPolylineClickListener? = null

    /**
     * Handler of polygon clicks, checked with the clicked position on every map click
     */
    var polygonsClickListener: OnPolygonsClickListener? = null

    /**
     * Variable holding last known [GoogleMap] Bearing value
     */
    private var mapBearing = 0F

    /**
     * Variable holding last known [GoogleMap] Tilt value
     */
    private var mapTilt = 0F

    /**
     * Variable holding map padding top value, used to set defined original googleMap object's padding
     */
    var mapPaddingTop: Int = 0
        /**
         * The stored value is written before the map task is queued, and the other three sides are
         * read when the task runs, so a change to several sides before the map loads ends with all
         * of them applied together.
         */
        @Synchronized set(value) {
            field = value
            runOnMap {
                it.setPadding(mapPaddingLeft, value, mapPaddingRight, mapPaddingBottom)
            }
        }

    /**
     * Variable holding map padding bottom value, used to set defined original googleMap object's padding
     */
    var mapPaddingBottom: Int = 0
        /**
         * Each setter writes only its own side from the argument and takes the other three from
         * the fields, so setting one side never resets the others.
         */
        @Synchronized set(value) {
            field = value
            runOnMap {
                it.setPadding(mapPaddingLeft, mapPaddingTop, mapPaddingRight, value)
            }
        }

    /**
     * Variable holding map padding left value, used to set defined original googleMap object's padding
     */
    var mapPaddingLeft: Int = 0
        @Synchronized set(value) {
            field = value
            runOnMap {
                it.setPadding(value, mapPaddingTop, mapPaddingRight, mapPaddingBottom)
            }
        }

    /**
     * Variable holding map padding right value, used to set defined original googleMap object's padding
     */
    var mapPaddingRight: Int = 0
        @Synchronized set(value) {
            field = value
            runOnMap {
                it.setPadding(mapPaddingLeft, mapPaddingTop, value, mapPaddingBottom)
            }
        }


    /**
     * Function used to quick add new Osm Label to the [cloudContainer].
     * @see [OsmLabel]
     */
    fun addOsmLabel(): OsmLabel {
        return OsmLabel(context).apply { addToContainer(cloudContainer) }
    }

    /**
     * Use this function to run code on map object. If map is not loaded, Runnable will be executed after it's async loaded.
     * If map is loaded, Runnable is posted to this view's message queue
     */
    fun runOnMap(onMapRunnable: (GoogleMap) -> Unit) {
        // Once the map is cached, the action is posted and runs on a later message-queue turn,
        // never inside this call. Before that, it waits in runnables and runs in the order it was
        // added.
        googleMap?.run {
            post(ControlledMapViewRunOnMapTask(onMapRunnable, this))
        } ?: runnables.add(onMapRunnable)
    }

    /**
     * Only the constant is declared here. addOnMapClickAction defaults to a random UUID tag, not
     * this value.
     */
    companion object {
        const val DEFAULT_MAP_CLICK_TAG = "MAP_CLICK"
    }

    /**
     * Use this function to run code when map is clicked.
     * @param onMapClickAction to be executed
     * @param weight number to sort this Action with all other Actions added to map
     * @param tag to add this Action to, will be used to removing this action from map
     */
    fun addOnMapClickAction(onMapClickAction: (GoogleMap, LatLng) -> Boolean, weight: Int = 100, tag: String = UUID.randomUUID().toString()) =
        run { onMapClickActions[tag] = onMapClickAction to weight }

    /**
     * Remove Action added by [addOnMapClickAction] function
     */
    fun removeOnMapClickAction(tag: String) {
        // Removing an unknown tag does nothing.
        onMapClickActions.remove(tag)
    }

    /**
     * Remove Action added by [addOnMapCameraIdleAction] function
     */
    fun removeOnMapIdleAction(tag: String) {
        onMapCameraIdleActions.remove(tag)
    }

    /**
     * Use this function to run code when map is long clicked.
     * @param onMapLongClickAction to be executed
     * @param weight number to sort this Action with all other Actions added to map
     */
    fun addOnMapLongClickAction(onMapLongClickAction: (GoogleMap, LatLng) -> Boolean, weight: Int = 100) {
        // Long-click actions carry no tag, so they cannot be removed once added.
        onMapLongClickActions.add(onMapLongClickAction to weight)
    }

    /**
     * Use this function to run code when map camera is moving
     * @param onMapCameraMoveAction to be executed
     * @param weight number to sort this Action with all other Actions added to map
     */
    fun addOnMapCameraMoveAction(onMapCameraMoveAction: (GoogleMap) -> Boolean, weight: Int = 100) {
        onMapCameraMoveActions.add(onMapCameraMoveAction to weight)
    }

    /**
     * Use this function to run code when map is done moving. Useful to update some data on map after moving.
     * @param onMapCameraIdleAction to be executed
     * @param weight number to sort this Action with all other Actions added to map
     * @param tag to add this action to, will be used to removing this action from map
     */
    fun addOnMapCameraIdleAction(onMapCameraIdleAction: (GoogleMap) -> Boolean, weight: Int = 100, tag: String = UUID.randomUUID().toString()) =
        run { onMapCameraIdleActions[tag] = onMapCameraIdleAction to weight }

    /**
     * Use this function to run code when any Polyline on map is tapped
     * @param onPolylineClickAction to be executed with the Polyline that has been clicked on the map
     * @param weight number to sort this Action with all other Actions added to map
     */
    fun addOnPolylineClickAction(onPolylineClickAction: (Polyline) -> Boolean, weight: Int = 100) {
        onPolylineClickActions.add(onPolylineClickAction to weight)
    }

    /**
     * Use this function to run code when any Polygone on map is tapped
     * @param onPolygoneClickAction to be executed with the Polygone that has been clicked on the map
     * @param weight number to sort this Action with all other Actions added to map
     */
    fun addOnPolygoneClickAction(onPolygoneClickAction: (Polygon) -> Boolean, weight: Int = 100) {
        onPolygonClickActions.add(onPolygoneClickAction to weight)
    }

    /**
     * Use this function to run code when map orientation has changed
     * @param onMapOrientationChangeAction to be executed with GoogleMap object, bearing and tilt as params
     * @param weight number to sort this Action with all other Actions added to map
     */
    fun addOnMapOrientationChangeAction(onMapOrientationChangeAction: (GoogleMap, orientationBearing: Float, orientationTilt: Float) -> Boolean, weight: Int = 100) {
        onMapOrientationChangedActions.add(onMapOrientationChangeAction to weight)
    }

    /**
     * Show View as the single last Cloud on this map, removing the previous one. Cloud will be moved along with the map to keep its position updated
     * @param latLng position of cloud on the map
     * @param cloud view to show on the map
     */
    fun showCloud(latLng: LatLng, cloud: BaseCloudView<*>) {
        // The previous cloud is removed right away, even though the new one appears only once the
        // map is loaded.
        removeLastCloud()
        this.lastPosition = latLng
        runOnMap {
            // A task whose position was replaced or cleared before it ran shows nothing.
            if (lastPosition !== latLng) return@runOnMap
            lastCloud?.remove()
            val point = it.projection.toScreenLocation(latLng)
            // A null screen point falls back to the top-left corner of the view, (0, 0).
            lastCloud = cloud.showView(point?.x ?: 0, point?.y ?: 0)
        }
    }

    /**
     * Show View as an additional Cloud on this map. Cloud will be moved along with the map to keep its position updated
     * @param latLng position of cloud on the map
     * @param cloudView to show on the map
     */
    fun showAnotherCloud(latLng: LatLng, cloudView: BaseCloudView<*>) = runOnMap {
        val point = it.projection.toScreenLocation(latLng)
        // Keyed by cloudView.id, so showing the same view again overwrites the map entry and the
        // earlier shown cloud is no longer tracked here.
        clouds[cloudView.id] = PositionedCloud(latLng, cloudView.showView(point?.x ?: 0, point?.y ?: 0))
    }

    /**
     * Function will remove the Cloud view from map along with the PositionedCloud object
     * @param cloudView to remove from map
     */
    fun removeCloud(cloudView: BaseCloudView<*>) {
        // The shown cloud is removed before its entry is dropped. If the id is unknown, both steps
        // do nothing.
        clouds[cloudView.id]?.cloud?.remove()
        clouds.remove(cloudView.id)
    }

    /**
     * Given context must be an LifecycleOwner passed to ControlledMapView. Registers this map with a [LifeCycleController] of that owner.
     */
    fun registerLifecycle() {
        // Fails with a ClassCastException when the view's context is not a LifecycleOwner, for
        // example when it is a wrapped context.
        LifeCycleController(context as LifecycleOwner).register(this)
    }

    /**
     * Loads the map only once. The callback is wrapped so all events of this view are assigned to the loaded map object
     */
    override fun getMapAsync(callback: OnMapReadyCallback) {
        // Once the map is cached, later calls return without ever invoking the callback.
        if (googleMap != null) return
        // The wrapper installs this view's event dispatch, so bypassing it leaves every registered
        // action unwired.
        super.getMapAsync(ControlledMapViewGetMapAsync(this, callback))
    }

    /**
     * Checks map camera tilt and bearing and runs appropriate Actions
     * @param tilt of map will be checked against last value.
     * @param bearing of map will be checked against last value
     * @param google_map on which camera have been changed
     */
    internal fun checkCameraTiltAndBearing(tilt: Float, bearing: Float, google_map: GoogleMap) {
        // Run the actions only if tilt or bearing has changed
        if (tilt != mapTilt || bearing != mapBearing) {
            mapTilt = tilt
            mapBearing = bearing

            // Sorting descending by weight and then walking from the end calls the lowest weight
            // first. For weights 10, 50 and 100, the order is 10, then 50, then 100. Returning
            // true stops the remaining actions.
            if (onMapOrientationChangedActions.size > 1) onMapOrientationChangedActions.sortByDescending { it.second }
            // An empty list gives the range -1 downTo 0, so the loop body never runs.
            for (i in onMapOrientationChangedActions.size - 1 downTo 0) {
                if (onMapOrientationChangedActions[i].first.invoke(google_map, mapBearing, mapTilt)) break
            }
        }
    }

    /**
     * Remove last view shown as cloud on this map and clear all cloud data
     */
    fun removeLastCloud() {
        // lastPosition is cleared as well, so the camera handler never projects a stale position.
        lastCloud?.remove()
        lastCloud = null
        lastPosition = null
    }

    /**
     * Use this function to programatically zoom-in/out of the map
     */
    fun zoomCamera(amount: Int = 1) {
        runOnMap(ControlledMapViewZoomCameraTask(amount))
    }

    /**
     * Use this function to programatically zoom-in/out of the map on defined position
     */
    fun zoomCamera(amount: Int = 1, position: LatLng) {
        runOnMap(ControlledMapViewZoomCameraPositionTask(amount, position))
    }

    /**
     * Checks weather or not the cloud shown by [showCloud] is currently visible on map
     * @return true if that cloud is visible, false if no such cloud is visible at the moment
     */
    fun isCloudVisible(): Boolean {
        // This reports only that a cloud reference is held. It does not check whether the cloud's
        // view is on screen.
        return lastCloud != null
    }
}

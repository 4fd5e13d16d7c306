/*
 * Base fragment that hosts a ControlledMapView and forwards the fragment lifecycle to it.
 * onCreateView inflates the layout and creates the map view. onViewCreated builds a LayerPicker on
 * it and wires the layer button to open it. getDialog then builds the picker's dialog once per
 * view. Map orientation changes flip a compass flag and reach subclasses through open hooks.
 * onDestroyView clears the map and drops the map, picker and dialog references.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.GoogleMap
import library.admistad.pl.map_library.CameraUpdate.safeUpdate
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.LayerPicker.Dialog.DialogProvider
import library.admistad.pl.map_library.LayerPicker.LayerPicker
import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_treespot_framework.R
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.view_utils_library.dip

abstract class AbstractMapFragment : AbstractPostFragment(), DialogProvider {

    /**
     * Throws if read before onCreateView assigns the map view or after onDestroyView clears it.
     */
    val mapView: ControlledMapView
        get() = privateMapView!!

    open val mapId: Int = R.id.map_view
    open val mapButtonId: Int = R.id.map_layer_button

    protected var layerPicker: LayerPicker? = null

    protected val offlineMapsPath by lazy { TreespotApplication.application.filesDir.absolutePath }

    open val tileFactory by lazyFragment { DefaultTileFactory(requireContext(), offlineMapsPath) }
    open val savePickedLayer: Boolean = true

    open val defaultZoom = 17f

    abstract val baseMapLayoutId: Int

    open val coreInflater by lazyFragment { MapCoreInflater(requireContext()).withBaseLayout(baseMapLayoutId) }

    private var privateMapView: ControlledMapView? = null

    private var layerDialog: MaterialDialog? = null

    private var compassVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For any status other than SUCCESS, the hosting activity is finished and
        // GooglePlayServicesActivity is started instead; onCreate still returns normally.
        val availableStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        if (availableStatus != ConnectionResult.SUCCESS) {
            activity?.finish()
            val context = requireContext()
            context.startWithDefaultAnimation(Intent(context, GooglePlayServicesActivity::class.java))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The non-null assertion makes a failed inflation throw here, and the inflated layout must
        // hold a view with mapId.
        val baseView = coreInflater.inflate(layoutId)!!
        privateMapView = baseView.findViewById<ControlledMapView>(mapId).apply {
            // The map view receives the saved state before getMapAsync, and prepareMap runs later,
            // once the GoogleMap is ready.
            onCreate(savedInstanceState)
            getMapAsync({ prepareMap(it) })
        }

        return baseView
    }

    /**
     * Overrides should call super to keep the move to the application's default camera position.
     */
    protected open fun prepareMap(googleMap: GoogleMap) {
        googleMap.safeUpdate(TreespotApplication.defaultCameraUpdate, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built here because it needs mapView, which onCreateView has already set; a new picker is
        // made for every view.
        layerPicker = LayerPicker(requireContext(), mapView, childFragmentManager, offlineMapsPath, tileFactory, savePickedLayer)
        prepareMapButtons(view as ViewGroup)

        super.onViewCreated(view, savedInstanceState)
    }

    open fun onMapContentReady() {
        // Fades the map to full opacity over 1000 ms; nothing in this class calls it, so
        // subclasses choose when it runs.
        mapView.animate().alpha(1f).setDuration(1000)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs on every view restore, so an override of setDefaultMapPaddings applies to each new
        // map view.
        setDefaultMapPaddings(mapView)

        // The flag changes only on a transition: rotation 30 with tilt 0 while hidden sets it true
        // and notifies once, and later non-zero readings do not notify again; only rotation and
        // tilt both 0 hide it.
        mapView.addOnMapOrientationChangeAction({ googleMap: GoogleMap, rotation: Float, tilt: Float ->
            if (compassVisible && rotation == 0f && tilt == 0f) {
                compassVisible = false
                onCompassVisiblityChanged(compassVisible)
            } else if (!compassVisible && (rotation != 0f || tilt != 0f)) {
                compassVisible = true
                onCompassVisiblityChanged(compassVisible)
            }
            // Called on every orientation change, whether or not the compass flag flipped.
            onMapOrientationChange(rotation, tilt)
            false
        })
    }

    open fun onMapOrientationChange(bearing: Float, tilt: Float) = Unit

    open fun onCompassVisiblityChanged(compassVisible: Boolean) = Unit

    open fun setDefaultMapPaddings(mapView: ControlledMapView) {
        // Only the left padding is set, 12 dp converted to pixels by dip.
        mapView.mapPaddingLeft = dip(12)
    }

    private fun prepareMapButtons(baseView: ViewGroup) {
        baseView.findViewById<View>(mapButtonId)?.setOnClickListener {

            // The picker is built in onViewCreated before this listener is set, so it is non-null
            // while the view exists.
            layerPicker!!.invoke()
        }
    }

    /**
     * The dialog is built once from the picker's builder and then cached for later calls on the
     * same view.
     */
    override fun getDialog(): MaterialDialog {
        return layerDialog ?: let {
            layerDialog = customizeDialog(layerPicker!!.dialogBuildier).build()
            layerDialog!!
        }

    }

    /**
     * Runs once for each cached dialog, so changes made here hold until onDestroyView drops the
     * dialog.
     */
    open fun customizeDialog(dialogBuilder: MaterialDialog.Builder): MaterialDialog.Builder = dialogBuilder


    override fun onStart() {
        // The map view is null outside the view's lifetime, so every forwarded lifecycle call uses
        // a safe call.
        privateMapView?.onStart()
        super.onStart()
    }

    override fun onStop() {
        privateMapView?.onStop()
        super.onStop()
    }

    override fun onResume() {
        privateMapView?.onResume()
        super.onResume()
    }

    override fun onPause() {
        privateMapView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Map content is cleared before onDestroy. The references are then dropped so that mapView
        // and layerPicker fail fast if they are used after the view is gone, and the dialog built
        // for this view's picker is built again for the next one.
        privateMapView?.runOnMap { it.clear() }
        privateMapView?.onDestroy()
        privateMapView = null
        layerPicker = null
        layerDialog = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        privateMapView?.onLowMemory()
    }
}

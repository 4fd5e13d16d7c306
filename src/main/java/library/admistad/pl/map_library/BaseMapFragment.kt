/*
 * Hosts a Google map inside a fragment whose layout is a base map layout with the subclass layout
 * inflated into it. onCreateView builds that view, finds the ControlledMapView, queues two bounds
 * camera moves, wires the layer button and creates the LayerPicker. The lifecycle overrides
 * forward each callback to mapView so the map follows the fragment. Subclasses supply the layout
 * ids, the default camera update and the offline map directory, and must call super in every
 * @CallSuper override.
 */
package library.admistad.pl.map_library

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.annotation.IdRes

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import library.admistad.pl.map_library.CameraUpdate.CameraUpdateCreator
import library.admistad.pl.map_library.CameraUpdate.SafeCameraUpdate
import library.admistad.pl.map_library.CameraUpdate.safeUpdate
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.LayerPicker.Dialog.DialogProvider
import library.admistad.pl.map_library.LayerPicker.LayerPicker
import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory

import androidx.fragment.app.Fragment

abstract class BaseMapFragment : Fragment(), DialogProvider, OnMapReadyCallback {

    /**
     * Built on first access from a fixed point at zoom 20 and wrapped as a safe update; it is
     * passed to cameraUpdateCreator.
     */
    val defaultSafeCameraUpdate: SafeCameraUpdate by lazy {
        val temp = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(LatLng(50.02, 20.45), 20.0f)
        SafeCameraUpdate.createFromSafe(temp)
    }
    val cameraUpdateCreator by lazy { CameraUpdateCreator(defaultSafeCameraUpdate) }

    /**
     * Assigned in onCreateView, so any lifecycle override or moveCameraToLocation reached before
     * then throws on this lateinit.
     */
    lateinit var mapView: ControlledMapView
    private var baseView: ViewGroup? = null
    lateinit var layerPicker: LayerPicker
    private var layerDialog: MaterialDialog? = null

    @CallSuper
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.moveCamera(getDefaultCameraUpdate())
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // baseView is the root the subclass layout attaches to (attachToRoot is true), so the id
        // from getMapId may sit in either layout.
        baseView = inflater.inflate(getBaseMapLayoutId(), container, false) as ViewGroup
        inflater.inflate(getLayoutId(), baseView, true)
        mapView = baseView!!.findViewById(getMapId())

        // The builder grows to hold all four points, so the bounds run from latitude 49.03 to
        // 51.03 and longitude 20.12 to 21.89.
        val latLngBounds = LatLngBounds.builder().apply {
            include(LatLng(50.03, 20.43))
            include(LatLng(51.03, 21.43))
            include(LatLng(49.03, 21.89))
            include(LatLng(50.93, 20.12))
        }
        // Both queued moves go through safeUpdate, as a bounds update needs a measured view size:
        // the first with 0, the second with 250 over the same bounds.
        mapView.runOnMap { it.safeUpdate(cameraUpdateCreator.getCameraUpdate(0, latLngBounds), false) }
        mapView.runOnMap {
            it.safeUpdate(cameraUpdateCreator.getCameraUpdate(250, latLngBounds), false)
        }
        // Runs after baseView is set, which it reads; layerPicker is not yet assigned, but the
        // click listener only reads it when clicked.
        prepareMapButtons()

        // Forwards the saved state before the map is requested with getMapAsync, which leads to
        // onMapReady on this fragment.
        mapView.onCreate(savedInstanceState)
        testView()
        mapView.getMapAsync(this)

        // Cleared so that after the view is recreated getDialog builds a dialog from the new
        // layerPicker instead of reusing the old one.
        layerDialog = null
        layerPicker = LayerPicker(requireContext(), mapView, childFragmentManager, getOfflineMapDirectory(), getTileFactory(),
                getSavePickedLayer())
        return baseView

    }

    //view creation functions
    abstract fun getBaseMapLayoutId(): Int
    protected abstract fun getLayoutId(): Int
    abstract fun getDefaultCameraUpdate(): CameraUpdate

    @IdRes
    open fun getLocationButtonId() = R.id.location_button

    @IdRes
    open fun getMapId() = R.id.map_view

    @IdRes
    open fun getMapButtonId() = R.id.map_layer_button

    open fun getTileFactory() = DefaultTileFactory(requireContext(), getOfflineMapDirectory())
    open fun customizeDialog(dialogBuilder: MaterialDialog.Builder) = dialogBuilder
    open fun getSavePickedLayer() = true
    abstract fun getOfflineMapDirectory(): String

    open fun testView() {}

    /**
     * The dialog is built once per view from layerPicker and then reused, so customizeDialog runs
     * at most once per view.
     */
    override fun getDialog(): MaterialDialog {
        // Throws if called before onCreateView has assigned layerPicker.
        if (layerDialog == null) {
            layerDialog = customizeDialog(layerPicker.dialogBuildier).build()
        }
        return layerDialog!!
    }

    /**
     * The default shows a short toast; subclasses may override it to react differently.
     */
    open fun onLocationDisabled() {
        Toast.makeText(context, R.string.location_disabled, Toast.LENGTH_SHORT).show()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    @CallSuper
    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    @CallSuper
    override fun onPause() {
        // The teardown callbacks reach mapView before super, the reverse of onStart and onResume,
        // which call super first.
        mapView.onPause()
        super.onPause()
    }

    @CallSuper
    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    @CallSuper
    override fun onDestroyView() {
        // The map is destroyed with the view, not the fragment, because onCreateView makes a new
        // mapView each time.
        mapView.onDestroy()
        super.onDestroyView()
    }

    private fun prepareMapButtons() {
        // A nullable lookup, so a layout without this button just gets no listener.
        val layerButton: View? = baseView!!.findViewById(getMapButtonId())
        layerButton?.setOnClickListener {
            layerPicker.invoke()
        }
    }

    /**
     * A null location does nothing; fast calls moveCamera at once, otherwise the move animates,
     * and a zoom of 15 becomes 15.0f.
     */
    protected fun moveCameraToLocation(location: Location?, fast: Boolean, zoom: Int) {
        if (location != null) {
            mapView.runOnMap {
                val update = CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), zoom.toFloat())
                if (fast) {
                    it.moveCamera(update)
                } else {
                    it.animateCamera(update)
                }
            }
        }
    }
}

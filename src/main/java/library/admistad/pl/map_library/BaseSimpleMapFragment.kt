/*
 * Hosts a ControlledMapView inside a base layout, inflates the subclass layout into it, and
 * forwards the fragment lifecycle to that map view. onCreateView registers two bounds camera
 * updates through runOnMap, then calls onCreate and getMapAsync, after which onMapReady moves the
 * camera to the subclass's defaultCameraUpdate. It also builds a LayerPicker whose dialog builder
 * backs getDialog. Subclasses supply the layout ids, the default camera update and the offline map
 * directory.
 */
package library.admistad.pl.map_library

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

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

abstract class BaseSimpleMapFragment : Fragment(), DialogProvider, OnMapReadyCallback {
    lateinit var mapView: ControlledMapView
    lateinit var layerPicker: LayerPicker

    /**
     * Built lazily on first access, which here happens when cameraUpdateCreator is first used.
     */
    val defaultSafeCameraUpdate by lazy {
        SafeCameraUpdate.createFromSafe(CameraUpdateFactory.newLatLngZoom(LatLng(50.02, 20.45), 20f))
    }

    val cameraUpdateCreator by lazy{
        CameraUpdateCreator(defaultSafeCameraUpdate)
    }

    abstract val defaultCameraUpdate: CameraUpdate

    private var baseView: ViewGroup? = null
    private var layerDialog: MaterialDialog? = null

    protected abstract val layoutId: Int

    open val savePickedLayer
        get() = true

    open val locationButtonId
        get() = R.id.location_button

    open val mapButtonId
        get() = R.id.map_layer_button

    open val mapId
        get() = R.id.map_view

    abstract val baseMapLayoutId: Int

    /**
     * Creates a new DefaultTileFactory on every read and needs an attached context, because
     * requireContext throws otherwise.
     */
    open val tileFactory: DefaultTileFactory
        get() = DefaultTileFactory(requireContext(), offlineMapDirectory)

    abstract val offlineMapDirectory: String

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.moveCamera(defaultCameraUpdate)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base layout is not attached to container, because the fragment attaches the returned
        // view itself; the subclass layout is then attached into it.
        baseView = inflater.inflate(baseMapLayoutId, container, false) as ViewGroup
        inflater.inflate(layoutId, baseView, true)
        // The id must exist in either inflated layout, or findViewById yields null and this
        // lateinit assignment throws.
        mapView = baseView!!.findViewById(mapId)

        // The builder keeps the extremes of the included points, so these four give latitudes
        // 49.03 to 51.03 and longitudes 20.12 to 21.89.
        val boundBuilder = LatLngBounds.builder()
        boundBuilder.include(LatLng(50.03, 20.43))
        boundBuilder.include(LatLng(51.03, 21.43))
        boundBuilder.include(LatLng(49.03, 21.89))
        boundBuilder.include(LatLng(50.93, 20.12))

        // Jump to the initial bounds, then apply a padded update once the map allows it
        mapView.runOnMap {
            // A bounds update needs a measured view size, so padding 0 also goes through
            // safeUpdate; the padded update below is applied afterwards through safeUpdate.
            it.safeUpdate(cameraUpdateCreator.getCameraUpdate(0, boundBuilder), false)
        }
        // Padding 250 keeps the bounds 250 pixels inside each edge of the map view.
        mapView.runOnMap {
            it.safeUpdate(
                cameraUpdateCreator.getCameraUpdate(250, boundBuilder),
                false
            )
        }
        // The map view must receive onCreate before getMapAsync is called on it.
        mapView.onCreate(savedInstanceState)

        mapView.getMapAsync(this)

        // Cleared so that a recreated view builds its dialog from the new LayerPicker and not from
        // the old one.
        layerDialog = null
        layerPicker =
            LayerPicker(
                requireContext(),
                mapView,
                childFragmentManager,
                offlineMapDirectory,
                tileFactory,
                savePickedLayer
            )

        return baseView
    }

    open fun customizeDialog(dialogBuilder: MaterialDialog.Builder): MaterialDialog.Builder {
        return dialogBuilder
    }

    override fun getDialog(): MaterialDialog {
        // The dialog is built once per view and reused, so customizeDialog is applied only on the
        // first call for that view.
        if (layerDialog == null)
            layerDialog = customizeDialog(layerPicker.dialogBuildier).build()
        return layerDialog!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view stores its own state in the same bundle that the fragment saves.
        mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        // Teardown calls reach the map view before super, the reverse of onStart and onResume,
        // which call super first.
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The map view belongs to the fragment's view, so it is destroyed with the view and not in
        // onDestroy.
        mapView.onDestroy()
        super.onDestroyView()
    }

    /**
     * A null location does nothing. Otherwise fast moves the camera at once and false animates it,
     * at the given zoom converted to float.
     */
    protected fun moveCameraToLocation(location: Location?, fast: Boolean, zoom: Int) {
        location?.let { loc ->
            mapView.runOnMap {
                val update = CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        loc.latitude,
                        loc.longitude
                    ), zoom.toFloat()
                )
                if (fast)
                    it.moveCamera(update)
                else
                    it.animateCamera(update)
            }
        }
    }

    /**
     * Open hook whose default shows a short toast.
     */
    open fun onLocationDisabled() {
        Toast.makeText(context, R.string.location_disabled, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Base fragment that hosts a Mapbox view, forwards its lifecycle callbacks to it and builds a
 * MapController for the location and compass buttons. A coroutine tied to the view lifecycle
 * creates and loads the map, applies the picked base tile and then calls mapLoaded. A second
 * coroutine re-applies the base tile whenever MapSettings emits a new one, and subclasses supply
 * mapboxView and mapLoaded.
 */
package pl.norririo.treespot.commonMap.mapengine

import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.mapbox.mapboxsdk.log.Logger
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlinx.coroutines.flow.collect
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.mapButtonsLibrary.compass.CompassButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.view_utils_library.dip
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.treespot.commonMap.mapengine.mapSettings.MapSettings

abstract class MapFragment : Fragment() {

    /**
     * The controller exists only between onViewCreated and onDestroyView, and prepareMapButton
     * does nothing while it is null.
     */
    private var mapController: MapController? = null
    abstract fun mapLoaded()
    abstract val mapboxView: MapboxView

    protected val userLocationViewModel: UserLocationViewModel by sharedViewModel()
    protected val mapSettings: MapSettings by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Mapbox logging is silenced globally before the map is created.
        Logger.setVerbosity(Logger.NONE)
        mapController = MapController(
            requireContext(),
            viewLifecycleOwner.lifecycle,
            mapboxView,
            userLocationViewModel
        )
        // launchWhenCreated suspends while the view lifecycle is below CREATED, and mapLoaded runs
        // only after loadMapAndWait returns and the picked tile is set.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            mapboxView.onCreate(savedInstanceState)
            mapboxView.loadMapAndWait()
            val pickedTile = mapSettings.getPickedTile()
            mapboxView.setBaseTile(pickedTile)
            mapLoaded()
        }
        listenForTileChange()
    }

    private fun listenForTileChange() {
        // Collection is suspended while the view is below STARTED and is cancelled when the view
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mapSettings.observePickedTile().collect {
                mapboxView.setBaseTile(it)
            }
        }
    }

    fun prepareMapButton(mapButton: UserLocationButton, compassButton: CompassButton? = null) {
        mapController?.prepareMapButton(mapButton, compassButton)
    }

    protected fun MapboxMap.prepareMapboxInternalViews(insets: WindowInsets) {
        mapboxView.setGlobalPadding(0, 0, 0, insets.systemWindowInsetBottom)
        // The bottom logo margin adds the system inset to a 4 dp base, so on a density where
        // dip(4) is 10 px, a 48 px inset gives 58 px.
        uiSettings.setLogoMargins(
            dip(8),
            0,
            0,
            dip(4) + insets.systemWindowInsetBottom
        )
        uiSettings.isAttributionEnabled = false
        uiSettings.isLogoEnabled = false
        uiSettings.isCompassEnabled = false
    }

    override fun onStart() {
        super.onStart()
        mapboxView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapboxView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapboxView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapboxView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapboxView.onLowMemory()
    }

    override fun onDestroyView() {
        // Dropping the controller makes later prepareMapButton calls no-ops, and the map is
        // destroyed before the fragment's own view teardown.
        mapController = null
        mapboxView.onDestroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapboxView.onSaveInstanceState(outState)
    }
}

/*
 * Shows one trip on a map: its route trace, numbered places, start and end markers, and markers
 * for the landmarks the view model marks as active. TripMapViewModel drives everything through
 * three observed streams. State updates draw the trace and places and fit the camera to them.
 * One-shot view effects recentre the camera on a landmark, redraw the active landmark markers,
 * flip the start and end markers, or open the layer picker. Camera effects either zoom out to the
 * whole trip or jump to the user's location, and both update the location button state held in
 * userLocationViewModel.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.trip.detail.map

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import kotlinx.coroutines.delay
import library.admistad.pl.map_library.Marker.MarkerOptionsCreator
import library.admistad.pl.map_library.Poi.PoiCreator
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.framework.core_treespot_framework.router.tile.RouterTileProvider
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.location.toGoogleLatLng
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationViewLibrary.getMarkerResource
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonMap.BaseMapFragment
import pl.norririo.treespot.commonMap.MapNavigationOverlay
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.guideModel.trip.detail.content.TripDetailPort
import pl.norririo.treespot.guideModel.trip.detail.map.IndexedPoi
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapNavigationViewEffect
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewEffect
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewModel
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewState
import pl.norririo.treespot.guideModel.trip.detail.map.TripPoiIconGenerator
import pl.norririo.treespot.guideUi.trip.detail.map.TripPoiInfoWindowAdapter
import pl.norririo.treespot.rowerowaMalopolska.R

class TripDetailMapFragment : BaseMapFragment(){

    override val layoutId: Int get() = R.layout.simple_layout
    override val baseMapLayoutId: Int get() = R.layout.fragment_trip_map

    // ViewModels
    internal val userLocationViewModel: UserLocationViewModel by navGraphViewModel(R.id.feature_trip_detail)
    private val tripMapViewModel: TripMapViewModel by navGraphViewModel(R.id.feature_trip_detail)

    /**
     * Assigned at the end of onViewCreated; renderViewState uses it, so it must be set before the
     * first state is rendered.
     */
    private lateinit var poiCreator: PoiCreator<IndexedPoi>

    /**
     * Created on first use around mapView; it owns the start and end markers and swaps them when
     * the trip direction is reversed.
     */
    private val mapNavigationOverlay by lazyFragment { MapNavigationOverlay(mapView) }

    /**
     * Resolved from the parent fragment; it is used only to open a place's detail when its map
     * marker is selected.
     */
    private val contentPort by ParentFragmentDelegate<TripDetailPort>()

    /**
     * Holds only the markers from the latest setActiveLandmarks call, so the next call can remove
     * them from the map before drawing the new set.
     */
    private val activeMarkers = mutableListOf<Marker>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareUserLocationPosition(userLocationViewModel)

        // Full state goes to renderViewState, while one-shot events go to resolveEvent; camera
        // events come from a separate stream handled below.
        tripMapViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        tripMapViewModel.viewEffectData.observeEvent(viewLifecycleOwner, ::resolveEvent)

        tripMapViewModel.cameraViewEffectData.observeEvent(viewLifecycleOwner) {
            when(it) {
                is TripMapNavigationViewEffect.ZoomOutMap -> {
                    zoomOutMap()
                }

                TripMapNavigationViewEffect.ResetCamera -> {
                    resetCamera()
                }
            }
        }
        val poiWindowAdapter = TripPoiInfoWindowAdapter(requireContext())
        val iconGenerator = TripPoiIconGenerator(requireContext())
        // Selecting a marker opens the detail of the place it wraps, looked up by the place's id
        // rather than by its list index.
        poiCreator = PoiCreator(
            mapView, requireContext(),
            poiWindowAdapter,
            numClosestInfoWindowShow = 1000000,
            onPoiSelected = { poi, _ ->
                contentPort.startPlaceDetail(poi.item.id)
            },
            onPoiDeselected = {
                true
            },
            iconGen = iconGenerator
        )
        // Replaces how marker options are built for every place marker, using the factory defined
        // at the end of this class.
        poiCreator.setMarkerCreator(createMarkerFactory())
    }

    private fun resolveEvent(viewEffect: TripMapViewEffect) {
        when(viewEffect) {

            is TripMapViewEffect.SelectedCommand -> {
                // A command without a landmark is ignored and leaves the camera where it is.
                viewEffect.landmark?.let { moveToPoi(it) }
            }

            is TripMapViewEffect.ReverseTripDirection -> {
                mapNavigationOverlay.reverseMarkers()
            }

            is TripMapViewEffect.ActiveCommands -> {
                setActiveLandmarks(viewEffect.landmarks)
            }

            // If no layer picker has been set, this event does nothing.
            TripMapViewEffect.OpenLayerDialog -> layerPicker?.invoke()
        }
    }

    /**
     * Sets the location button to IDLE first so it no longer shows following, then fits the camera
     * to every point of every trace segment, with 35 dp padding.
     */
    private fun zoomOutMap() {
        userLocationViewModel.setButtonState(UserLocationButtonState.IDLE)
        // Segments are joined in order, so segments with 3 and 4 points give a 7-point list; if no
        // state has arrived yet, the list is empty.
        val tripPoints = tripMapViewModel.stateData.value?.tripTrace?.flatMap { it.points } ?: emptyList()
        zoomToPoints(CameraPositionUpdate.ToPointList(tripPoints, dip(35)))
    }

    private fun resetCamera() {
        mapView.runOnMap { googleMap ->
            val currentPosition = googleMap.cameraPosition
            // Uses the last cached device location; if there is none, it keeps the current camera
            // target, so the camera only zooms in without moving.
            val position =
                getLastCachedLocation().toLatLngAlt()
                    ?: LatLngAlt.create(currentPosition.target.latitude, currentPosition.target.longitude)

            val cameraPositionUpdate = CameraPositionUpdate.ToPointZoom(position, 20.0, true)
            googleMap.animateCamera(
                cameraPositionUpdate.toGoogleUpdate(currentPosition).first,
                object : GoogleMap.CancelableCallback {
                    // Both finishing and cancelling wait 500 ms and then switch the button to
                    // FOLLOW_NAVIGATION, so the button ends in the same state even when the
                    // animation is interrupted.
                    override fun onFinish() {
                        lifecycleScope.launchWhenCreated {
                            delay(500)
                            userLocationViewModel.setButtonState(UserLocationButtonState.FOLLOW_NAVIGATION)
                        }
                    }

                    override fun onCancel() {
                        // Same delayed switch as onFinish. The coroutine runs in the fragment's
                        // lifecycleScope, so it is dropped if the fragment is destroyed during the
                        // delay.
                        lifecycleScope.launchWhenCreated {
                            delay(500)
                            userLocationViewModel.setButtonState(UserLocationButtonState.FOLLOW_NAVIGATION)
                        }
                    }
                }
            )
        }
    }

    private fun setActiveLandmarks(landmarks: List<Landmark>) {
        // Old markers are removed from the map before new ones are added; an empty list therefore
        // just clears every active marker.
        mapView.runOnMap { googleMap ->
            activeMarkers.onEach { it.remove() }.clear()
            landmarks.forEach {
                val markerOptions = MarkerOptions()
                // Turns get an icon chosen by their turn type; attractions and objects share the
                // generic point-of-interest icon.
                markerOptions.icon(
                    BitmapDescriptorFactory.fromResource(
                        when(it) {
                            is Landmark.Cross -> R.drawable.crossroads_marker
                            is Landmark.Finish -> R.drawable.finish_marker
                            is Landmark.Turn -> it.turnType.getMarkerResource()
                            is Landmark.Attraction, is Landmark.Object -> R.drawable.poi_marker
                        }
                    )
                )
                markerOptions.position(it.position.toGoogleLatLng())
                // Anchor (0, 0) pins the icon's top-left corner, not its bottom centre, to the
                // landmark position.
                markerOptions.anchor(0F, 0F)
                activeMarkers.add(googleMap.addMarker(markerOptions))
            }
        }
    }

    private fun moveToPoi(poi: Landmark) {
        // Tells the location view model that the camera is being moved away from the user before
        // the animation starts.
        userLocationViewModel.onUserMovedMap()
        mapView.runOnMap { googleMap ->
            val cameraPositionUpdate = CameraPositionUpdate.ToPointZoom(poi.position, googleMap.cameraPosition.zoom.toDouble())
            googleMap.animateCamera(cameraPositionUpdate.toGoogleUpdate(googleMap.cameraPosition).first)
        }
    }

    private fun createMarkerFactory(): MarkerOptionsCreator {
        // Copies the given position, icon and title into new options; the creator itself adds
        // nothing else.
        return object : MarkerOptionsCreator {
            override fun create(
                latLng: LatLng,
                markerIcon: BitmapDescriptor,
                markerSnippet: String?,
                markerTitle: String?
            ): MarkerOptions {
                val markerOptions = MarkerOptions().apply {
                    position(latLng)
                    icon(markerIcon)
                    title(markerTitle)
                    snippet(markerTitle)
                }
                return markerOptions
            }
        }
    }

    private fun renderViewState(viewState: TripMapViewState) {
        // Every state received adds one more tile overlay that draws the trace in a single colour,
        // the theme's colorPrimary, at width 1.5.
        val tiles = viewState.tripTrace
        val routerTileProvider =
            RouterTileProvider(tiles, RouterStylist.OneColorStyling(loadColor(requireContext().getAttrColorRes(R.attr.colorPrimary)), 1.5f))
        val options = TileOverlayOptions().tileProvider(routerTileProvider)
        mapView.runOnMap {
            it.addTileOverlay(options)
        }
        val points = tiles.flatMap { it.points }
        // Fits the camera to the whole trace with 28 dp padding, a little tighter than the 35 dp
        // used by zoomOutMap.
        zoomToPoints(CameraPositionUpdate.ToPointList(points, dip(28)))

        val pois = viewState.tripPlaces
        // Each place gets its position in tripPlaces as its index, so the first place is 0 and the
        // third is 2.
        poiCreator.setItems(pois.mapIndexed { index, place -> IndexedPoi(index, place) })
        // The start and end are the first and last points of the joined trace. A one-point trace
        // puts both markers on the same spot, and an empty trace hides both.
        val startPoint = points.firstOrNull()
        val endPoint = points.lastOrNull()
        if(startPoint != null) {
            mapNavigationOverlay.showStartMarker(startPoint)
        } else mapNavigationOverlay.hideStartMarker()
        if(endPoint != null) {
            mapNavigationOverlay.showEndMarker(endPoint)
        } else mapNavigationOverlay.hideEndMarker()
    }
}

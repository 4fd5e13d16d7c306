/*
 * Shows a Mapbox map that layers a trail network, clickable trips, POI markers, a route trace,
 * landmarks and map points, and reports user interaction to the parent activity through a port.
 * Setup runs in onViewStateRestored, which wires the location button, view-model observers, load
 * policies from the port, the rendering widgets, insets and back handling. A map click goes to the
 * port first and reaches the view model only if the port does not consume it. Widget events and
 * view-model effects all funnel into resolveViewEffect. Each new view state cancels the render job
 * of the previous one.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect

import org.koin.android.viewmodel.ext.android.sharedViewModel

import pl.norririo.framework.core.id.Id
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRoutePanelMapPort
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.FindRouteMapCamera
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers.FindRouteMarkers
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.insets.activityInsets
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.treespot.commonMap.mapengine.MapFragment
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapPort
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapViewModel
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPointAction
import pl.norririo.treespot.componentMap.cumulative.map.viewData.CumulativeMapViewEffect
import pl.norririo.treespot.componentMap.cumulative.map.viewData.CumulativeMapViewState
import pl.norririo.treespot.componentMap.cumulativeMapEngine.findingRoute.CustomFindRouteMarkers
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.clickedTrips.ClickedTripsEvent
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.clickedTrips.ClickedTripsWidget
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.poiMarkers.PoiMarkersEvent
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.poiMarkers.PoiMarkersWidget
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork.TrailNetworkWidget
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeTrace.RouteTraceRenderer
import pl.norririo.treespot.componentMap.databinding.FragmentCumulativeMapBinding
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy

class CumulativeMapFragment : MapFragment(), FindRoutePanelMapPort {

   //region view components

   private val trailNetwork: TrailNetworkWidget by lazyFragment {
      // Every map component here reaches mapboxView, which reads the binding, so none can be built
      // before onCreateView has assigned the binding.
      TrailNetworkWidget(mapboxView as MapView<Bitmap>, viewModel.trailNetwork)
   }

   private val clickedTrips: ClickedTripsWidget by lazyFragment {
      ClickedTripsWidget(mapboxView, viewModel.clickedTrips)
   }

   private val poiMarkers: PoiMarkersWidget by lazyFragment {
      PoiMarkersWidget(mapboxView, requireContext(), viewLifecycleOwner, viewModel.poiMarkers)
   }

   //region find route
   override val findRouteMapCamera: FindRouteMapCamera by lazyFragment {
      FindRouteMapCamera(mapboxView as MapView<Bitmap>)
   }
   override val findRouteMarkers: FindRouteMarkers by lazyFragment {
      CustomFindRouteMarkers(mapboxView as MapView<Bitmap>, requireActivity())
   }
   //endregion

   private val port: CumulativeMapPort by ParentActivityDelegate()
   /**
    * Koin's sharedViewModel scopes this to the activity, so its state outlives this fragment's
    * view and is shared with the activity's other fragments.
    */
   private val viewModel: CumulativeMapViewModel by sharedViewModel()
   private val traceRenderer by lazyFragment {
      RouteTraceRenderer(
         mapboxView as MapView<Bitmap>,
         requireContext().loadColorAttr(R.attr.colorPrimary)
      )
   }

   private val landmarkRenderer by lazyFragment {
      LandmarkRenderer(mapboxView as MapView<Bitmap>, requireContext())
   }

   private val mapPointRenderer by lazyFragment {
      // Passing mapActionSelected here makes actions picked in a map-point cloud take the same
      // path as PoiMarkersEvent.MapActionSelected.
      MapPointRenderer(mapboxView, requireContext(), ::mapActionSelected)
   }
   //endregion

   lateinit var view: FragmentCumulativeMapBinding

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?): View {
      view = FragmentCumulativeMapBinding.inflate(inflater)
      return view.root
   }

   override fun onViewStateRestored(savedInstanceState: Bundle?) {
      super.onViewStateRestored(savedInstanceState)
      // The location button belongs to the activity layout, so it is looked up on the activity
      // rather than on this fragment's binding.
      val locationButton = requireActivity().findViewById<UserLocationButton>(R.id.location_button)
      prepareMapButton(locationButton, null)

      // Observers are attached before setupMapPolicies issues the load calls, then the widgets
      // start rendering, and the map setup runs before the insets setup.
      setupViewModel()
      setupMapPolicies()
      setupMap()
      setupInsets()
      // Tied to the view lifecycle, so it is dropped when the view is destroyed. While any cloud
      // is open, back only closes the clouds. Otherwise the callback removes itself before
      // re-dispatching back, so the press reaches the next handler instead of returning here.
      requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
          when {
              mapPointRenderer.isCloudVisible() || poiMarkers.isCloudVisible() -> {
                  mapPointRenderer.hideCurrentCloud()
                  poiMarkers.hideGuideCloud()
              }
              else -> {
                  remove()
                  requireActivity().onBackPressed()
              }
          }
      }
   }

   private fun setupInsets() {
      // Each insets change reapplies the padding on the Mapbox side. For example, if dip(70) gives
      // 140 px and the top inset is 24 px, the top padding is 164 px; the bottom padding follows
      // the system bottom inset.
      activityInsets.observe(viewLifecycleOwner) { insets ->
         mapboxView.postOnMapbox {
            mapboxView.setGlobalPadding(
               dip(10),
               dip(70) + insets.systemWindowInsetTop,
               dip(10),
               insets.systemWindowInsetBottom
            )
            // The attribution, logo and compass are all switched off here.
            it.uiSettings.apply {
               setLogoMargins(
                  dip(8), 0, 0, dip(4) + insets.systemWindowInsetBottom)
               isAttributionEnabled = false
               isLogoEnabled = false
               isCompassEnabled = false
            }
         }
      }
   }

   private fun setupMap() {
      // Rendering runs in the view's lifecycleScope, so it stops when the view is destroyed.
      trailNetwork.startRendering(viewLifecycleOwner.lifecycleScope)
      clickedTrips.startRendering(viewLifecycleOwner.lifecycleScope)
      poiMarkers.startRendering(viewLifecycleOwner.lifecycleScope)
      // Widget events are collected only while the view is started, and go through the same
      // handler as view-model effects.
      launchWhenStarted {
         clickedTrips.eventFlow.collect { resolveViewEffect(it) }
      }
      launchWhenStarted {
         poiMarkers.eventFlow.collect { resolveViewEffect(it) }
      }
      // The click listeners need the map engine, so they are attached only once the map is
      // available.
      mapboxView.postOnMap { map ->
         setupClickListeners(map)
      }
   }

   private fun setupClickListeners(map: MapEngine<Bitmap>) {
      launchWhenStarted {
         map.addOnMapClickListener { point ->
            mapClickedInPoint(point, map)
            // Returns true to report the click as handled.
            true
         }
         // A click on a polyline is treated exactly like a plain map click at that point.
         map.setOnPolylinesClickListener { _, point ->
            mapClickedInPoint(point, map)
         }
      }
   }

   private fun mapClickedInPoint(
      point: LatLng,
      map: MapEngine<Bitmap>
   ) {
      // The port gets first say, with the point formatted as geographic coordinates for its label.
      // The view model sees the click, with the current zoom, only when the port returns false.
      val poiClicked =
         port.mapPositionClicked(point, Text.String(point.toGeographicCoordinateFormat()))
      if (poiClicked.not()) {
         viewModel.onMapClicked(point, map.cameraPosition.zoom.toFloat())
      }
   }

   private fun setupViewModel() {
      viewModel.registerAnimator(
         BikeNavigationAnimator()
      )
      viewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
      viewModel.viewEffectData.observeEvent(viewLifecycleOwner, ::resolveViewEffect)
   }

   //region presentation events
   private fun resolveViewEffect(it: MapEvent) {
      // Event types that are not listed below do nothing.
      when (it) {
         is PoiMarkersEvent.GuideItemClicked -> {
            val position = it.item.position
            // Uses the same port-first rule as map clicks, but labels the position with the item
            // name. If the port does not consume it, the camera moves to the item and the item's
            // cloud opens.
            val poiClicked = port.mapPositionClicked(position as LatLng, Text.String(it.item.name))
            if (poiClicked.not()) {
               viewModel.updateCameraToItem(it.item)
               poiMarkers.showGuideCloud(it.item, it.marker)
            }
         }
         is ClickedTripsEvent.TripClicked -> {
            port.tripClicked(it.trip.id as Id)
         }
         is CumulativeMapViewEffect.MoveToPosition -> moveTo(
            it.cameraPositionType
         )
         is CumulativeMapViewEffect.NavigationStarted -> {
            userLocationViewModel.setButtonState(UserLocationButtonState.FOLLOW_NAVIGATION)
         }
         is PoiMarkersEvent.MapPointClicked -> {
            mapPointRenderer.showMarker(it.mapPoint, it.marker)
         }
         is PoiMarkersEvent.MapActionSelected -> {
            mapActionSelected(it.mapPointAction)
         }
         is ClickedTripsEvent.NoTripsWereClicked -> {
            // A click on an empty spot closes both clouds before the port is told.
            poiMarkers.hideGuideCloud()
            mapPointRenderer.hideCurrentCloud()
            //call outside system that place in map was clicked
            port.onEmptyPlaceInMapClicked(it.point)
         }
         is PoiMarkersEvent.PoisLoaded -> {
             viewModel.onPoisLoaded(it.pois)
         }
         is ClickedTripsEvent.TripCloudShown -> {
            // Opening a trip cloud closes the other clouds, so only one cloud shows at a time.
            mapPointRenderer.hideCurrentCloud()
            poiMarkers.hideGuideCloud()
         }
      }
   }

   private fun mapActionSelected(mapPointAction: MapPointAction) {
      // The port is notified first, and then both clouds are cleared.
      port.mapActionClicked(mapPointAction)
      //clear clouds
      mapPointRenderer.hideCurrentCloud()
      poiMarkers.hideGuideCloud()
   }

   private fun moveTo(cameraPositionUpdate: pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate) {
      launchWhenStarted {
         // Suspends until the engine exists, so a move requested before the map is ready is
         // applied once it is, as long as the view is started.
         val engine = mapboxView.waitForEngine()
         engine.updateCamera(cameraPositionUpdate)
      }
   }

   private fun setupMapPolicies() {
      // Each policy in the port's list starts its matching view-model load; a policy listed twice
      // loads twice.
      port.policy.loadPolicies.forEach {
         when (it) {
            is CumulativeMapLoadPolicy.Trip -> {
                viewModel.loadSegments(it.modifiers)
            }
            is CumulativeMapLoadPolicy.Places -> {
                viewModel.loadPois(it.modifiers)
            }
             is CumulativeMapLoadPolicy.Events -> {
                 viewModel.loadEvents(it.modifiers)
             }
         }
      }
   }

   //endregion

   override val mapboxView: MapboxView by lazyFragment { view.mapView }

   override fun mapLoaded() {
   }

   // Setting a new job cancels the previous render
   var renderJob: Job? = null
      set(value) {
         // Cancelling before storing stops an older, slower render from overwriting a newer state;
         // assigning null simply cancels the current render.
         field?.cancel()
         field = value
      }

   private fun renderViewState(state: CumulativeMapViewState) {
      renderJob = launchWhenStarted {
         // The three layers render in this order inside one coroutine, so a newer state can cancel
         // a render part way through.
         mapPointRenderer.render(state.mapPoint)
         traceRenderer.render(state.trace)
         landmarkRenderer.newLandmarks(state.landmarks)
      }
   }

   private fun launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job =
      viewLifecycleOwner.lifecycleScope.launchWhenStarted(block)
}

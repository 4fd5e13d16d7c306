/*
 * Keeps a map fragment's camera under the control of a user-location view model and translates the
 * map library's camera update types into Google Maps camera moves. View model effects arrive in
 * resolveLocationEvent, which sends them to helpers that build a CameraPositionUpdate; moveMap
 * turns it into a Google update through toGoogleUpdate and applyZoom. The camera position is saved
 * in CameraPositionHolder by onDestroyView and read back by prepareMap, so a recreated view
 * reopens where the last one stopped.
 */
package pl.norririo.treespot.commonMap

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import pl.norririo.framework.core_treespot_framework.baseFragment.AbstractMapFragment
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect.LocationDisabled
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect.MoveToPoint
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect.NoLocationFound
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect.NoPermission
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect.ResetCamera
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect.SetNewBearing
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect.SetNewNavigationBearing
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect.ShowUserPosition
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.toast
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate.ToPoint
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate.ToPointList
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate.ToPointListCustomPadding
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate.ToPointZoom
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate.WithAttributes
import pl.norririo.treespot.commonMap.mapengine.CachedBearing

abstract class BaseMapFragment : AbstractMapFragment() {

	/**
	 * Used only by setNavigationBearing; when getBearing returns null, the raw bearing from the
	 * effect is used instead.
	 */
	private val cachedNavigationBearing = CachedBearing()

	override val layoutId: Int = R.layout.simple_layout

	/**
	 * A saved position is applied with moveCamera, so a restored view jumps there without
	 * animation; only when nothing is saved does the superclass set up the start camera. The
	 * toolbar is turned off in both cases.
	 */
	override fun prepareMap(map: GoogleMap) {
		val cameraPosition = CameraPositionHolder.cameraPosition
		if (cameraPosition == null) {
			super.prepareMap(map)
		} else {
			map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
		}
		map.uiSettings.setMapToolbarEnabled(false)
	}

	protected fun prepareUserLocationPosition(
		userLocationViewModel: UserLocationViewModel
	) {
		userLocationViewModel.start()
		// Only gesture moves switch the button to IDLE, and the state check stops repeated IDLE
		// calls while the user keeps dragging.
		mapView.runOnMap { map ->
			map.setOnCameraMoveStartedListener { reason ->
				// reason 1: the camera was moved by a user gesture
				if (reason == 1 && userLocationViewModel.userLocationState != UserLocationButtonState.IDLE) userLocationViewModel.setButtonState(
					UserLocationButtonState.IDLE
				)
			}
		}
		// Each effect is applied inside runOnMap, so it waits until the map is available.
		userLocationViewModel.effectData.observeEvent(viewLifecycleOwner) { effect ->
			mapView.runOnMap { map ->
				resolveLocationEvent(effect, map)
			}
		}
	}

	protected fun prepareUserLocationButton(
		locationButton: UserLocationButton,
		userLocationViewModel: UserLocationViewModel
	) {
		locationButton.onClick {
			userLocationViewModel.onUserLocationButtonClicked()
		}
		// Null states are skipped, so the button keeps its last state until a non-null one
		// arrives.
		userLocationViewModel.stateData.observeSkipNull(
			viewLifecycleOwner
		) { state ->
			locationButton.setState(state.buttonStateUser)
		}
	}

	fun resolveLocationEvent(effect: UserLocationViewEffect, map: GoogleMap) {
		when (effect) {
			is ShowUserPosition -> showUserPosition(effect.position.toCameraPositionUpdate(), map)
			is MoveToPoint -> moveMap(effect.position.toCameraPositionUpdate(), map)
			is SetNewBearing -> setBearing(effect.bearing, effect.position, map)
			is SetNewNavigationBearing -> setNavigationBearing(effect.bearing, effect.position, map)
			ResetCamera -> resetCamera(map)
			// NoLocationFound shows the same message as LocationDisabled.
			NoLocationFound -> toast(getString(R.string.location_disabled))
			LocationDisabled -> toast(getString(R.string.location_disabled))
			NoPermission -> toast(getString(R.string.location_permission_denied))
		}
	}

	private fun resetCamera(map: GoogleMap) {
		// WithAttributes copies the current camera, so the target and zoom stay where they are and
		// the bearing returns to 0.
		moveMap(WithAttributes(tilt = 0.0, bearing = 0.0), map)
	}

	private fun setBearing(bearing: Double, position: LatLngAlt?, map: GoogleMap) {
		// Without a position the view rotates in place; with one it also moves to that point.
		val pointWithBearing = if (position == null) {
			WithAttributes(bearing = bearing)
		} else {
			ToPointZoom(
				latLng = position as LatLng,
				bearing = bearing
			)
		}
		moveMap(pointWithBearing, map)
	}

	private fun setNavigationBearing(bearing: Double, position: LatLngAlt?, map: GoogleMap) {
		map.isMyLocationEnabled = true

		// Example: a cached bearing of 90 gives an invertedBearing of -270.
		val oldBearing = cachedNavigationBearing.getBearing(bearing) ?: bearing
		val invertedBearing = oldBearing - 360
		
		val pointWithBearing = ToPointZoom(
			latLng = position as LatLng,
			bearing = invertedBearing,
			tilt = 0.0
		)
		moveMap(pointWithBearing, map)
	}

	private fun LatLngAlt.toCameraPositionUpdate(zoom: Double? = null): CameraPositionUpdate {
		return ToPointZoom(latLng = this as LatLng, zoom = zoom)
	}

	protected fun moveMap(cameraPositionUpdate: CameraPositionUpdate, map: GoogleMap) {
		val cameraPosition = map.cameraPosition
		val (cameraUpdate, animate) = cameraPositionUpdate.toGoogleUpdate(cameraPosition)

		// The animation runs for 50 ms with no callback; updates with animate false move the
		// camera at once.
		if (animate) map.animateCamera(cameraUpdate, 50, null)
		else map.moveCamera(cameraUpdate)
	}

	/**
	 * Returns the Google update paired with the source update's own animate flag. ToPointZoom and
	 * ToPoint start from an empty builder, so any field they do not set is not taken from the
	 * current camera, while WithAttributes starts from a copy of the current camera.
	 */
	fun CameraPositionUpdate.toGoogleUpdate(cameraPosition: CameraPosition): Pair<CameraUpdate, Boolean> {
		return when (this) {
			is ToPointZoom -> {
				val newCameraPosition = CameraPosition.Builder().apply {
					target(this@toGoogleUpdate.latLng.toLatLng())
					bearing?.toFloat()?.let { bearing(it) }
					tilt?.toFloat()?.let { tilt(it) }
					// Zoom is always set from the current camera or the requested value, so
					// ToPointZoom never falls back to the builder's default zoom.
					applyZoom(cameraPosition, zoom, dontZoomOut)
				}.build()
				CameraUpdateFactory.newCameraPosition(newCameraPosition) to animate
			}

			is WithAttributes -> {
				val newCameraPosition = CameraPosition.Builder(cameraPosition).apply {
					bearing?.toFloat()?.let { bearing(it) }
					applyZoom(cameraPosition, zoom, dontZoomOut)
				}.build()
				CameraUpdateFactory.newCameraPosition(newCameraPosition) to animate
			}

			is ToPoint -> {
				val newCameraPosition = CameraPosition.Builder().run {
					target(this@toGoogleUpdate.latLng.toLatLng())
					build()
				}
				CameraUpdateFactory.newCameraPosition(newCameraPosition) to animate
			}

			is ToPointList -> {
				// Every point is included in the bounds; an empty list makes
				// LatLngBounds.Builder.build throw IllegalStateException.
				val latLngBounds = LatLngBounds.Builder().also { builder ->
					this@toGoogleUpdate.points
						.map { it.toLatLng() }
						.forEach(builder::include)
				}.build()
				CameraUpdateFactory.newLatLngBounds(latLngBounds, padding) to animate
			}

			is ToPointListCustomPadding -> throw IllegalArgumentException("Google maps cannot resolve ToPointListCustomPadding")
		}
	}

	/**
	 * Example with a current zoom of 15: a zoom of null keeps 15, a zoom of 12 with dontZoomOut
	 * keeps 15, and a zoom of 12 without it gives 12.
	 */
	private fun CameraPosition.Builder.applyZoom(lastCameraPosition: CameraPosition, zoom: Double?, dontZoomOut: Boolean) {
		if (zoom == null) {
			zoom(lastCameraPosition.zoom)
		} else {
			if (dontZoomOut && zoom < lastCameraPosition.zoom) {
				zoom(lastCameraPosition.zoom)
			} else {
				zoom(zoom.toFloat())
			}
		}
	}

	/**
	 * Same conversion and 50 ms animation as moveMap, but it fetches the map itself, so callers
	 * need no GoogleMap reference.
	 */
	protected fun zoomToPoints(update: ToPointList) {
		mapView.runOnMap {
			val cameraPosition = it.cameraPosition
			val (cameraUpdate, animate) = update.toGoogleUpdate(cameraPosition)

			if (animate) it.animateCamera(cameraUpdate, 50, null)
			else it.moveCamera(cameraUpdate)
		}
	}

	private fun showUserPosition(cameraPositionUpdate: CameraPositionUpdate, map: GoogleMap) {
		// Draws the my-location layer but hides its built-in button, because the fragment's own
		// UserLocationButton takes its place.
		map.isMyLocationEnabled = true
		map.uiSettings.isMyLocationButtonEnabled = false

		val cameraPosition = map.cameraPosition
		val (cameraUpdate, animate) = cameraPositionUpdate.toGoogleUpdate(cameraPosition)

		// animateCamera is called without a duration here, so the library default applies instead
		// of the 50 ms used by moveMap.
		if (animate) map.animateCamera(cameraUpdate)
		else map.moveCamera(cameraUpdate)
	}

	override fun onDestroyView() {
		// Keep the camera position so prepareMap can restore it
		mapView.runOnMap { CameraPositionHolder.cameraPosition = it.cameraPosition }
		super.onDestroyView()
	}

	/**
	 * Only latitude and longitude are copied into the Google type.
	 */
	private fun LatLng.toLatLng(): com.google.android.gms.maps.model.LatLng {
		return com.google.android.gms.maps.model.LatLng(
			latitude,
			longitude
		)
	}
}

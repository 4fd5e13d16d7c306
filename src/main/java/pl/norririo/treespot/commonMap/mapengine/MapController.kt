/*
 * Connects a Mapbox map view, a user-location view model, a location button and an optional
 * compass button. prepareMapButton subscribes to the model's state and one-shot effects, with this
 * controller as the lifecycle owner. It then starts the model and registers click, drag and rotate
 * handlers. States decide how the location button looks, while effects become camera updates or
 * toasts. Each camera rotation is mirrored on the compass button, which fades in or out depending
 * on the bearing. All work on the map itself runs inside postOnMap callbacks.
 */
package pl.norririo.treespot.commonMap.mapengine

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import pl.norririo.library.mapButtonsLibrary.compass.CompassButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButtonState
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewEffect
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewState
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.toast
import pl.norririo.map_engine.cameraUpdate.createAttributesCameraPositionUpdate
import pl.norririo.map_engine.cameraUpdate.createPointCameraPositionUpdate
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.engine.addOnMoveGestureListener
import pl.norririo.map_engine.listeners.RotateGestureListener
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.treespot.commonMap.R
import pl.norririo.treespot.commonMap.mapengine.compass.CompassBearing

/**
 * Returns the supplied lifecycle as its own, so the LiveData observers registered in
 * prepareMapButton follow that lifecycle.
 */
class MapController(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val mapboxView: MapboxView,
    private val userLocationViewModel: UserLocationViewModel,
    private val mapButtonEffect: ((UserLocationViewEffect)->Unit)? = null
) : LifecycleOwner {
    /**
     * Set by prepareMapButton; while it is null, every compass update below is skipped through
     * safe calls.
     */
    private var compassButton: CompassButton? = null

    /**
     * Used only by SetNewBearing effects.
     */
    private val cachedBearing = CachedBearing()
    /**
     * Used only by SetNewNavigationBearing effects, kept apart so the two effect types never share
     * cached values.
     */
    private val cachedNavigationBearing = CachedBearing()

    override fun getLifecycle(): Lifecycle = lifecycle

    fun prepareMapButton(
        mapButton: UserLocationButton,
        compassButton: CompassButton? = null
    ) {
        // Stored first, because the state observer and the gesture handlers registered next both
        // reach the compass through this field.
        this.compassButton = compassButton

        userLocationViewModel.stateData.observeSkipNull(this) { userLocationViewState ->
            renderLocationViewState(userLocationViewState, mapButton)
        }
        // The state observer is attached before start() so that states emitted after starting are
        // rendered on the button.
        userLocationViewModel.start()
        mapButton.onClick {
            userLocationViewModel.onUserLocationButtonClicked()
        }
        mapboxView.postOnMap { mapView ->
            mapView.addOnMoveGestureListener(
                {
                    // A user drag shows the location marker again and reports the drag to the
                    // model.
                    mapView.showUserLocationMarker()
                    userLocationViewModel.onUserMovedMap()
                }
            )
        }
        userLocationViewModel.effectData.observeEvent(this) { effect ->
            mapButtonEffect?.invoke(effect)
            resolveLocationViewEffect(effect)
        }
        mapboxView.postOnMap { mapView ->
            mapView.addOnRotateGestureListener(
                object : RotateGestureListener {
                    override fun onGestureStart() {}
                    // Both the end of a gesture and every rotate step resync the compass, while
                    // the start of a gesture needs no update.
                    override fun onGestureEnd() {
                        onRotationChanged(mapView)
                    }

                    override fun onRotate() {
                        onRotationChanged(mapView)
                    }
                }
            )
        }
        compassButton?.onClick {
            userLocationViewModel.resetToDefaultState()
            // Spins the icon back to north and fades it out, with makeGone = false so it keeps its
            // place in the layout.
            compassButton.animate().rotation(0f).start()
            compassButton.fadeOut(makeGone = false)
        }
    }

    private fun onRotationChanged(mapView: MapEngine<*>) {
        // Turns the camera's clockwise bearing into the opposite rotation for the icon: a bearing
        // of 30 gives 330, which is the same as turning it by -30.
        setNewBearingOnCompass(360f - mapView.cameraPosition.bearing.toFloat())
    }

    private fun setNewBearingOnCompass(bearing: Float) {
        compassButton?.rotation = bearing
        // CompassBearing decides from the rotation value whether the button should be visible.
        if (CompassBearing(bearing).shouldShowButton) {
            compassButton?.fadeIn()
        } else {
            compassButton?.fadeOut(makeGone = false)
        }
    }

    /**
     * Maps each one-shot effect to a camera update or a toast; every camera change is issued
     * through postOnMap.
     */
    private fun resolveLocationViewEffect(effect: UserLocationViewEffect) {
        when (effect) {
            is UserLocationViewEffect.ShowUserPosition -> {
                mapboxView.postOnMap { mapView ->
                    val update = createPointCameraPositionUpdate(point = effect.position) {
                        animate = true
                        tilt = 0.0
                        dontZoomOut = true
                    }
                    mapView.showUserLocationMarker()
                    mapView.updateCamera(update)
                }
            }

            UserLocationViewEffect.LocationDisabled -> {
                context.toast(context.getString(R.string.location_disabled))
            }

            UserLocationViewEffect.NoLocationFound -> {
                context.toast(context.getString(R.string.location_disabled))
            }

            UserLocationViewEffect.NoPermission -> {
                context.toast(context.getString(R.string.location_permission_denied))
            }

            is UserLocationViewEffect.ResetCamera -> {
                // Resets only bearing and tilt, with no target point; the compass is set to 0
                // right after the update call so it matches the reset camera.
                val update = createAttributesCameraPositionUpdate {
                    bearing = 0.0
                    tilt = 0.0
                    animate = true
                }
                mapboxView.postOnMap { mapView ->
                    mapView.showUserLocationMarker()
                    mapView.updateCamera(update)
                    setNewBearingOnCompass(0f)
                }
            }

            is UserLocationViewEffect.MoveToPoint -> {
                // Sets only animate, leaving tilt, bearing and zoom out of this update.
                val update = createPointCameraPositionUpdate(point = effect.position){
                    animate = true
                }
                mapboxView.postOnMap { mapView ->
                    mapView.updateCamera(update)
                }
            }

            is UserLocationViewEffect.SetNewBearing -> {
                // With a position, the camera moves there while it rotates; without one, only
                // bearing and tilt change.
                val update =
                    effect.position?.let { position ->
                        createPointCameraPositionUpdate(point = position) {
                            bearing = cachedBearing.getBearing(effect.bearing)
                            tilt = 0.0
                            animate = true
                        }
                    } ?: createAttributesCameraPositionUpdate {
                        bearing = cachedBearing.getBearing(effect.bearing)
                        tilt = 0.0
                        animate = true
                    }
                mapboxView.postOnMap { mapView ->
                    mapView.showUserLocationMarker()
                    mapView.updateCamera(update)
                }
            }

            is UserLocationViewEffect.SetNewNavigationBearing -> {
                // Worked case: with nothing cached and a raw bearing of 90, the camera gets -270,
                // which points the same way as 90. The zoom is fixed at 14.
                createPointCameraPositionUpdate(point = effect.position) {
                    // Falls back to the raw bearing when nothing is cached, then shifts by a full turn
                    bearing = (cachedNavigationBearing.getBearing(effect.bearing)
                        ?: effect.bearing.toDouble())
                        .minus(
                            360.0
                        )
                    tilt = 0.0
                    animate = true
                    zoom = 14.0
                }.also { update ->
                    mapboxView.postOnMap { mapView ->
                        mapView.showUserLocationMarker()
                        mapView.updateCamera(update)
                    }
                }
            }
        }
    }

    private fun renderLocationViewState(
        userLocationViewState: UserLocationViewState,
        mapButton: UserLocationButton
    ) {
        // The location button takes its state and rotation from the view state; only in
        // FOLLOW_ROTATION is the compass also resynced with the current camera bearing.
        val rotation = userLocationViewState.rotation.toFloat()
        mapButton.setState(userLocationViewState.buttonStateUser)
        mapButton.rotation = rotation
        mapboxView.postOnMap { mapView ->
            if (userLocationViewState.buttonStateUser == UserLocationButtonState.FOLLOW_ROTATION) {
                onRotationChanged(mapView)
            }
        }
    }
}

/*
 * Drives a map's user-location button through four modes. Every mode change first stops all three
 * follow controllers and then starts at most one, so only one of them feeds the map at a time. The
 * mode is stored synchronously in userLocationState and posted as a UserLocationViewState to
 * stateData, while camera commands go to effectData as one-shot events.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel

class UserLocationViewModel(
    permissions: SuspendPermissions,
    private val followRotationController: FollowRotationController,
    private val locationRequest: LocationRequest
) : CoroutineViewModel() {

	override fun doStart() {
		// Hands the rotation listener both mutable sources, so it can publish state and effects
		// itself.
		followRotationController.sensorListener = UserLocationNorthAngleListener(mutableEffectData, mutableStateData)
	}

	/**
	 * Represents current state of [UserLocationButton].
	 */
	var userLocationState: UserLocationButtonState = UserLocationButtonState.IDLE
		private set

	private val mutableStateData = MediatorLiveData<UserLocationViewState>()
	/**
	 * Emits only when the posted state differs by data-class equality, so repeated posts of the
	 * same mode are dropped.
	 */
	val stateData = mutableStateData.distinctUntilChanged()
	private val mutableEffectData = MutableLiveData<LifecycledObject<UserLocationViewEffect>>()
	val effectData = mutableEffectData as LiveData<LifecycledObject<UserLocationViewEffect>>

	/**
	 * The lambda lets the location controller drop the button back to idle on its own.
	 */
	private val followLocationController = FollowLocationController(mutableEffectData, permissions, { setIdle() }, this)
	private val followNavigationController = FollowNavigationController(mutableEffectData, permissions, this)

	init {
		followRotationController.scope = this
	}

	/**
	 * Unlike a click, this jumps straight to the given mode, and IDLE also recenters the camera.
	 */
	fun setButtonState(state: UserLocationButtonState) {
		stopFollowLocation()
		stopFollowRotation()
		stopFollowNavigation()

		when (state) {
			UserLocationButtonState.IDLE -> {
				resetMapCameraPosition()
				setIdle()
			}

			UserLocationButtonState.FOLLOW_LOCATION -> {
				followUserLocation()
			}

			UserLocationButtonState.FOLLOW_ROTATION -> {
				stopFollowLocation()
				stopFollowNavigation()
				followUserRotation()
			}

			UserLocationButtonState.FOLLOW_NAVIGATION -> {
				stopFollowLocation()
				stopFollowRotation()
				followUserNavigation()
			}
		}
	}

	fun resetToDefaultState() {
		setButtonState(UserLocationButtonState.IDLE)
		resetMapCameraPosition()
	}

	/**
	 * Defines logic of what will happen when user clicks on [UserLocationButton] when it has one
	 * of values of [UserLocationButtonState].
	 *
	 * Each button state has certain logic that will be performed. Every state has also consequence
	 * state that will be set to button.
	 */
	fun onUserLocationButtonClicked() {
		// Stopping everything first means the branch below starts with no follower running.
		stopFollowLocation()
		stopFollowRotation()
		stopFollowNavigation()

		// Clicks cycle from IDLE to FOLLOW_LOCATION to FOLLOW_ROTATION to FOLLOW_NAVIGATION and
		// back to IDLE, so a click in FOLLOW_ROTATION starts navigation following.
		when (userLocationState) {
			UserLocationButtonState.IDLE -> {
				followUserLocation()
			}

			UserLocationButtonState.FOLLOW_LOCATION -> {
				followUserRotation()
			}

			UserLocationButtonState.FOLLOW_ROTATION -> {
				followUserNavigation()
			}

			UserLocationButtonState.FOLLOW_NAVIGATION -> {
				resetMapCameraPosition()
				setIdle()
			}
		}
	}

	private fun followUserRotation() {
		userLocationState = UserLocationButtonState.FOLLOW_ROTATION
		postCurrentState()
		followRotationController.resumeListening()
	}

	private fun followUserNavigation() {
		userLocationState = UserLocationButtonState.FOLLOW_NAVIGATION
		postCurrentState()
		followNavigationController.observeUserLocation(locationRequest)
	}

	fun onUserMovedMap() {
		// Goes idle without a camera reset, so the position the user dragged to is kept.
		setIdle()
	}

	private fun setIdle() {
		stopFollowLocation()
		stopFollowRotation()
		stopFollowNavigation()
		userLocationState = UserLocationButtonState.IDLE
		postCurrentState()
	}

	private fun resetMapCameraPosition() {
		mutableEffectData.postEvent(UserLocationViewEffect.ResetCamera)
	}

	private fun followUserLocation() {
		userLocationState = UserLocationButtonState.FOLLOW_LOCATION
		postCurrentState()
		followLocationController.observeUserLocation(locationRequest)
	}


	private fun postCurrentState() {
		// postValue delivers on the main thread, and only the last of several quick posts may
		// reach observers; the rotation and compass fields keep their defaults.
		mutableStateData.postValue(
				UserLocationViewState(
						userLocationState
				)
		)
	}

	/**
	 * Stops every follower as the view model is cleared.
	 */
	override fun onCleared() {
		super.onCleared()
		stopFollowRotation()
		stopFollowLocation()
		stopFollowNavigation()
	}

	private fun stopFollowRotation() {
		followRotationController.pauseListening()
	}

	private fun stopFollowLocation() {
		followLocationController.stop()
	}

	private fun stopFollowNavigation() {
		followNavigationController.stop()
	}
}

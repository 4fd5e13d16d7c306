/*
 * Keeps the trip content screen's state by applying each TripContentViewResult set on resultData
 * to the previous TripContentViewState, starting from a default one. Results come from two
 * sources: onContentLoaded, called from outside, and a last-known-location lookup launched once at
 * construction. Either can arrive first, and the trip-start distance gets a value once both trip
 * and location are in the state. One-off effects such as scrolling use a separate LifecycledObject
 * stream, not the state.
 */
package pl.norririo.treespot.guideModel.trip.detail.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.github.alvezo.coroutineLocation.provider.getLastLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions

import kotlinx.coroutines.launch

import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class TripContentViewModel(private val suspendPermissions: SuspendPermissions) :
    BaseCoroutineViewModel() {

    /**
     * Single input for every state change; each value set here is folded into stateData.
     */
    private val resultData: MutableLiveData<TripContentViewResult> = MutableLiveData()

    private val mutableStateData: MediatorLiveData<TripContentViewState> = MediatorLiveData()
    val stateData: LiveData<TripContentViewState> = mutableStateData

    private var mutableContentViewEffectData: MutableLiveData<LifecycledObject<TripContentViewEffect>> =
        MutableLiveData()
    val contentViewEffectData: LiveData<LifecycledObject<TripContentViewEffect>> = mutableContentViewEffectData

    init {
        // The default state stands until the first result arrives; mapResultToViewState only
        // delegates to the result's own toViewState.
        mutableStateData.scanMap(
            initialValue = TripContentViewState(),
            resultData,
            this::mapResultToViewState
        )
        loadUserLocation()
    }

    private fun loadUserLocation() = launch {
        val locationState = suspendPermissions.getLastLocation()

        // Any state other than Success is ignored, so userLocation and distanceToTripStart keep
        // their previous values.
        when (locationState) {
            is LocationState.Success -> {
                // Setting value rather than posting requires the main thread, so this relies on
                // the launch scope dispatching there.
                resultData.value = TripContentViewResult.LocationLoaded(
                    locationState.location.toLatLngAlt()
                )
            }
            else -> {}
        }

    }

    private fun mapResultToViewState(
        lastState: TripContentViewState,
        result: TripContentViewResult
    ): TripContentViewState = result.toViewState(lastState)

    fun onContentLoaded(
        trip: Trip,
        description: HtmlDescription,
        photos: List<Photo>,
        places: List<Place>,
        inFavourites: Boolean
    ) {
        resultData.value = TripContentViewResult.ContentLoaded(
            trip,
            description,
            photos,
            places,
            inFavourites
        )
    }

    fun scrollUp() {
        // Goes through the effect stream, not resultData, so a scroll request never becomes part
        // of TripContentViewState.
        mutableContentViewEffectData.postEvent(TripContentViewEffect.ScrollUp)
    }
}

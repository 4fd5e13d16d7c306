/*
 * Backs a trip detail screen: load stores an item id, and each new distinct id, plus every
 * database update, fetches the trip detail into currentDetail. Each fetch and each user action
 * sets a TripDetailFeatureViewResult, which scanMap combines with the previous state to produce
 * viewStateData. One-off actions such as gallery, navigation and messages go out as events on
 * viewEffectData. The navigation methods build a Navigation from the trip trace, and a
 * reversed-direction flag decides between forward and reversed loading.
 */
package pl.norririo.treespot.guideModel.trip.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import com.github.alvezo.coroutineLocation.provider.getLastLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository

class TripDetailFeatureViewModel(
    private val tripRepository: TripDetailRepository,
    private val suspendPermissions: SuspendPermissions
) : BaseCoroutineViewModel() {

    /**
     * Stays null until a fetch succeeds. While it is null, the gallery and POI actions do nothing,
     * and the navigation methods post CannotNavigate.
     */
    private var currentDetail: TripDetail? = null

    /**
     * Holds the direction last chosen by reverseNavigation. changeNavigationType keeps this
     * direction, and startNavigation resets it to forward.
     */
    private var isNavigationReversed = false

    private val idData = MutableLiveData<ItemId>()

    private val mutableViewStateData = MediatorLiveData<TripDetailFeatureViewState>()
    val viewStateData: LiveData<TripDetailFeatureViewState> = mutableViewStateData

    private val mutableViewEffectData = MutableLiveData<LifecycledObject<TripDetailFeatureViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<TripDetailFeatureViewEffect>> = mutableViewEffectData

    /**
     * Each assignment is one result that scanMap combines with the last state to produce the next
     * view state.
     */
    private var mutableResultData = MutableLiveData<TripDetailFeatureViewResult>()

    /**
     * The count is zero before any detail is loaded or when the detail has no photos.
     */
    private val photosCount: Int
        get() = currentDetail?.photos?.size ?: 0

    private val placesCount: Int
        get() = currentDetail?.places?.size ?: 0

    init {
        // Starts from an empty state and passes each new result through mapResultToState with the
        // latest state.
        mutableViewStateData.scanMap(
            TripDetailFeatureViewState(),
            mutableResultData,
            ::mapResultToState
        )

        // Gives observers an initial empty state before any result arrives.
        mutableViewStateData.postValue(TripDetailFeatureViewState())

        // distinctUntilChanged stops a repeated load of the same id from fetching again.
        // observeSkipNull ignores a null id.
        idData.distinctUntilChanged().observeSkipNull(this) { id ->
            launch { fetchDetail(id) }
        }

        // Reload the current trip whenever the database gets updated
        launch {
            // Each emission fetches the current id directly, so a trip already shown is fetched
            // again by this path.
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                // Nothing is fetched if load has not been called yet.
                idData.value?.let { fetchDetail(it) }
            }
        }
    }

    private suspend fun fetchDetail(id: ItemId) {
        // If the repository returns null, the previous detail and state are kept and no effect is
        // posted.
        val detail = tripRepository.getTripDetail(id) ?: return
        currentDetail = detail
        mutableResultData.value = TripDetailFeatureViewResult.TripLoaded
        mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.DetailLoaded(detail))
    }

    private fun mapResultToState(lastState: TripDetailFeatureViewState, result: TripDetailFeatureViewResult): TripDetailFeatureViewState {
        return result.toViewState(lastState)
    }

    fun load(itemId: ItemId) {
        idData.value = itemId
    }

    fun fullScreenStateChanged(isFullscreen: Boolean) {
        // The places count is sent together with the flag, so the state mapping can use it without
        // reading currentDetail.
        mutableResultData.value = TripDetailFeatureViewResult.FullcreenChanged(
            isFullscreen = isFullscreen,
            placesCount = placesCount
        )
    }

    fun onGalleryClicked() {
        val photos = currentDetail?.photos

        // When the list is null or empty, no event is posted.
        if (!photos.isNullOrEmpty()) {
            mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.OpenGallery(photos))
        }
    }

    fun onShowPoiClicked() {
        val places = currentDetail?.places

        // When there are no places, no result is set, so the view state stays unchanged.
        if (!places.isNullOrEmpty()) {
            mutableResultData.value = TripDetailFeatureViewResult.PoiLoadedToShow(places)
        }
    }

    fun closePoiMenu() {
        mutableResultData.value = TripDetailFeatureViewResult.ClosePoiMenu
    }

    fun tryToNavigateByGoogle() {
        val detail = currentDetail

        // The detail is captured before launch, so a reload that finishes during the location
        // lookup does not change which trip is used.
        if (detail != null) {
            launch {
                val lastLocation = suspendPermissions.getLastLocation()
                // Every state other than Success is passed on, so the view can explain why no
                // location is available.
                if (lastLocation is LocationState.Success) {
                    navigateByGoogle(detail, lastLocation)
                } else {
                    noLocationForNavigation(lastLocation)
                }
            }
        }
    }

    fun startNavigation() {
        // Always starts on foot and in forward direction, so isNavigationReversed is reset.
        isNavigationReversed = false
        val navigation = currentDetail?.tripTrace?.loadNavigation(NavigationTypes.foot)
        propagateNavigation(navigation)
    }

    fun reverseNavigation(navigationType: NavigationType) {
        val detail = currentDetail

        // Example: with the flag false, the reversed route is loaded and the flag becomes true.
        // The next call loads the forward route and sets the flag back to false. The flag flips
        // even when the navigation is null.
        val navigation = when (isNavigationReversed) {
            false -> detail?.tripTrace?.loadReversedNaviagtion(navigationType)
            true -> detail?.tripTrace?.loadNavigation(navigationType)
        }

        propagateNavigation(navigation)
        isNavigationReversed = !isNavigationReversed
    }

    fun changeNavigationType(navigationType: NavigationType) {
        // Keeps the current direction and changes only the travel type.
        val navigation = when (isNavigationReversed) {
            true -> currentDetail?.tripTrace?.loadReversedNaviagtion(navigationType)
            false -> currentDetail?.tripTrace?.loadNavigation(navigationType)
        }
        propagateNavigation(navigation)
    }

    private fun propagateNavigation(navigation: Navigation?) {
        // A missing trace or a failed load becomes a CannotNavigate effect.
        val effect = if (navigation != null) {
            TripDetailFeatureViewEffect.StartNavigation(navigation)
        } else {
            TripDetailFeatureViewEffect.CannotNavigate
        }
        mutableViewEffectData.postEvent(effect)
    }

    private fun navigateByGoogle(detail: TripDetail, lastLocation: LocationState.Success) {
        mutableViewEffectData.postEvent(
            TripDetailFeatureViewEffect.NavigateByGoogle(
                detail.trip.position,
                lastLocation.location.toLatLngAlt()
            )
        )
    }

    private fun noLocationForNavigation(state: LocationState) {
        mutableViewEffectData.postEvent(
            TripDetailFeatureViewEffect.NoLocationMessage(
                state
            )
        )
    }

    /**
     * The direction flag is not reset here. Only startNavigation resets it.
     */
    fun stopNavigation() {
        mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.StopNavigation)
    }
}

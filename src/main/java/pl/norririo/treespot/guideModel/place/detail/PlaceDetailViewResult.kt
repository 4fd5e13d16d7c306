/*
 * Turns each step of a place load into a new view state by copying the previous one, so fields a
 * step does not set carry over. Loading and error results reset the other show flags. A loaded
 * place also sets related-trip visibility, whether multimedia changed, and the distance to the
 * user's last cached location.
 */
package pl.norririo.treespot.guideModel.place.detail

import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.place.PlaceDetail

sealed class PlaceDetailViewResult : ViewResult<PlaceDetailViewState> {
    object LoadingStarted : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState) = lastState.copy(showSuccess = false, showError = false, showLoading = true)
    }

    class ErrorOccured(val requestFailure: RequestFailure) : PlaceDetailViewResult() {
        /**
         * placeDetail is left untouched, so the last loaded place remains after a failed reload.
         */
        override fun toViewState(lastState: PlaceDetailViewState) = lastState.copy(showSuccess = false, showError = true, showLoading = false)
    }

    class OnPlaceLoaded(val placeDetail: PlaceDetail) : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState {
            val lastCachedLocation = getLastCachedLocation()
            // The distance stays null unless a cached location was read successfully and the place
            // has a position.
            val distanceFromUser = if (lastCachedLocation is LocationState.Success && placeDetail.place.hasPosition) {
                lastCachedLocation.location.toLatLngAlt().distanceToPoint(placeDetail.place.position as LatLng)
            } else null
            // reloadMultimedia is true on the first load, when the last placeDetail is null, and
            // whenever a reload brings multimedia that is not equal to the previous value.
            return lastState.copy(
                placeDetail = placeDetail,
                showSuccess = true,
                showError = false,
                showLoading = false,
                showRelatedTrips = placeDetail.relatedTrips.isNotEmpty(),
                reloadMultimedia = placeDetail.multimedia != lastState.placeDetail?.multimedia,
                distanceFromUser = distanceFromUser
            )
        }
    }
}

/*
 * Maps a load result onto the place list state by copying the previous state.
 */
package pl.norririo.treespot.guideModel.place.list

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.place.Place

internal sealed class PlaceListViewResult : ViewResult<PlaceListViewState> {

    class PlacesLoaded(val places: List<Place>) : PlaceListViewResult() {

        override fun toViewState(lastState: PlaceListViewState): PlaceListViewState {
            // Clears loading and error together, so only the success state with the new places
            // shows.
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                places = places
            )
        }
    }
}

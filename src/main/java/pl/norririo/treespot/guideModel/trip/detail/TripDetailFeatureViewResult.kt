/*
 * Results are folded into TripDetailFeatureViewState and decide when the floating places button
 * and the places menu show. Those flags depend on full screen and on the stored places, so each
 * result recomputes them from the last state.
 */
package pl.norririo.treespot.guideModel.trip.detail

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.place.Place

sealed class TripDetailFeatureViewResult : ViewResult<TripDetailFeatureViewState> {

    /**
     * A new trip starts with its places menu closed; full screen stays as the user left it.
     */
    object TripLoaded : TripDetailFeatureViewResult() {
        /**
         * Only showFullScreen is carried over; every other field returns to its default.
         */
        override fun toViewState(lastState: TripDetailFeatureViewState) =
            TripDetailFeatureViewState(showFullScreen = lastState.showFullScreen)
    }

    /**
     * In full screen the sheet is hidden, so the places button takes its place when the trip has
     * places; leaving full screen closes the places menu.
     */
    class FullcreenChanged(
        private val isFullscreen: Boolean,
        private val placesCount: Int
    ) : TripDetailFeatureViewResult() {
        /**
         * Entering full screen with 3 places shows the button and leaves the menu as it was. With
         * 0 places the button stays hidden. Leaving full screen hides both.
         */
        override fun toViewState(lastState: TripDetailFeatureViewState) = lastState.copy(
            showFullScreen = isFullscreen,
            showPlacesButton = isFullscreen && placesCount > 0,
            showPlacesMenu = isFullscreen && lastState.showPlacesMenu
        )
    }

    class PoiLoadedToShow(private val places: List<Place>) : TripDetailFeatureViewResult() {
        /**
         * The button is hidden while the menu is open. The places are stored so that ClosePoiMenu
         * can tell whether to bring the button back.
         */
        override fun toViewState(lastState: TripDetailFeatureViewState) = lastState.copy(
            showPlacesMenu = true,
            showPlacesButton = false,
            places = places
        )
    }

    object ClosePoiMenu : TripDetailFeatureViewResult() {
        /**
         * The button comes back only in full screen with places stored. Outside full screen,
         * closing the menu leaves neither showing.
         */
        override fun toViewState(lastState: TripDetailFeatureViewState) = lastState.copy(
            showPlacesMenu = false,
            showPlacesButton = lastState.showFullScreen && lastState.places.isNotEmpty()
        )
    }
}

/*
 * Defines the changes that can be applied to the trip content state: a favourites flag, a user
 * location and loaded content. Each copies the previous state and overwrites only its own fields.
 * Distance to the trip start needs both trip and user location, so LocationLoaded and
 * ContentLoaded each recompute it from the other half already in the last state.
 */
package pl.norririo.treespot.guideModel.trip.detail.content

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

sealed class TripContentViewResult : ViewResult<TripContentViewState> {

    class FavouritesChanged(private val isInFavourites: Boolean) : TripContentViewResult() {
        override fun toViewState(lastState: TripContentViewState): TripContentViewState {
            return lastState.copy(
                isInFavourites = isInFavourites
            )
        }
    }

    class LocationLoaded(private val userPosition: LatLngAlt) : TripContentViewResult() {
        override fun toViewState(lastState: TripContentViewState): TripContentViewState {
            // With no trip loaded yet the distance becomes null; ContentLoaded fills it later from
            // this userLocation.
            return lastState.copy(
                userLocation = userPosition,
                distanceToTripStart = lastState.trip?.position?.distanceToPoint(userPosition)
            )
        }
    }

    class ContentLoaded(
        private val trip: Trip,
        private val description: HtmlDescription,
        private val photos: List<Photo>,
        private val places: List<Place>,
        private val isInFavourites: Boolean
    ) : TripContentViewResult() {
        /**
         * The positional false values after a named argument compile only while isDataLoaded is
         * TripContentViewState's first parameter, so reordering its fields breaks or shifts them.
         */
        override fun toViewState(lastState: TripContentViewState): TripContentViewState {
            // the second and third state flags are reset when content arrives
            return lastState.copy(
                isDataLoaded = true,
                false,
                false,
                trip = trip,
                distanceToTripStart = lastState.userLocation?.distanceToPoint(trip.position),
                description = description,
                photos = photos,
                places = places,
                isInFavourites = isInFavourites
            )
        }

    }
}

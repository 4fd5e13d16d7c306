package pl.norririo.treespot.guideModel.trip.detail.content

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/**
 * Loading until the trip content arrives; the distance needs both the trip and the user location.
 */
data class TripContentViewState(
    val isDataLoaded: Boolean = false,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val trip: Trip? = null,
    val userLocation: LatLngAlt? = null,
    val distanceToTripStart: Distance? = null,
    val description: HtmlDescription? = null,
    val photos: List<Photo> = emptyList(),
    val places: List<Place> = emptyList(),
    val isInFavourites: Boolean = false
)

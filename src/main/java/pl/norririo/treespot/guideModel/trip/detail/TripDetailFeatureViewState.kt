/*
 * Immutable set of visibility flags plus a place list for the trip detail feature; by default only
 * the location, layers and full-screen button flags are true.
 */
package pl.norririo.treespot.guideModel.trip.detail

import pl.norririo.treespot.guideCommon.place.Place

data class TripDetailFeatureViewState(
    val showFullScreen: Boolean = false,
    val showPlacesButton: Boolean = false,
    val showPlacesMenu: Boolean = false,
    val showLocationButton: Boolean = true,
    val showLayersButton: Boolean = true,
    val showFullScreenButton: Boolean = true,
    val showNavigationPanel: Boolean = false,
    val places: List<Place> = listOf(),

    )

/*
 * The map's trip trace and places, both empty by default until content is loaded.
 */
package pl.norririo.treespot.guideModel.trip.detail.map

import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.place.Place

data class TripMapViewState(
    val tripTrace: List<MapSegment> = emptyList(),
    val tripPlaces: List<Place> = emptyList(),
)

/*
 * Turns loaded places and events into new widget state. Each result copies the previous
 * PoiMarkersState and replaces only its own list, so place and event POIs can arrive
 * independently.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.poiMarkers

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.place.Place

sealed class PoiMarkersResult : ViewResult<PoiMarkersState> {

    class PlacesLoaded(
        val places: List<Place>
    ) : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState {
            // copy keeps eventPois from lastState, and an empty places list clears the place POIs
            // rather than being skipped.
            return lastState.copy(
                placePois = places
            )
        }
    }

    class EventsLoaded(
        val events: List<Event>
    ) : PoiMarkersResult() {
        override fun toViewState(lastState: PoiMarkersState): PoiMarkersState {
            return lastState.copy(
                eventPois = events
            )
        }
    }
}

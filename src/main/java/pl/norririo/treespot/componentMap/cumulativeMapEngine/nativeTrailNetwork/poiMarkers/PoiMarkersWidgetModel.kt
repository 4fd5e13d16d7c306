/*
 * Turns place and event loading into map marker updates and forwards marker taps and action
 * choices as events. Each load request starts a coroutine on a loader. When a loader reports back,
 * the fresh items are merged with the other kind already held in state and sent as one PoisLoaded
 * event, then passed on as a result.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.poiMarkers

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch
import pl.norririo.map_engine.marker.Marker
import pl.norririo.treespot.commonModel.loaders.loader.DefaultEventLoader
import pl.norririo.treespot.commonModel.loaders.loader.DefaultPlaceLoader
import pl.norririo.treespot.componentMap.cumulative.clusterItem.guide.GuideClusterItem
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPoint
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPointAction
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.baseWidget.StateWidgetModel
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

class PoiMarkersWidgetModel(
    placeRepository: PlaceRepository,
    eventRepository: EventRepository,
    lifecycleOwner: LifecycleOwner,
) : StateWidgetModel<PoiMarkersState, PoiMarkersResult, PoiMarkersEvent>(PoiMarkersState(), lifecycleOwner) {

    /**
     * Each loader receives one of the callbacks below, so loaded items come back through
     * onEventsLoaded or onPlacesLoaded rather than as return values.
     */
    private val eventLoader = DefaultEventLoader(eventRepository, ::onEventsLoaded)
    private val placeLoader = DefaultPlaceLoader(placeRepository, ::onPlacesLoaded)

    private fun onEventsLoaded(events: List<Event>) {
        // Merges the new events with the places held in state, events first: 2 events plus 3
        // stored places give one PoisLoaded with 5 items. The event is sent before the result, so
        // state is read before this result is sent.
        onPoisLoaded(events + (stateFlow.value).placePois)
        sendResult(PoiMarkersResult.EventsLoaded(events))
    }

    private fun onPlacesLoaded(places: List<Place>) {
        onPoisLoaded(places + (stateFlow.value).eventPois)
        sendResult(PoiMarkersResult.PlacesLoaded(places))
    }

    private fun onPoisLoaded(pois: List<BasePositionableItem>) {
        sendEvent(PoiMarkersEvent.PoisLoaded(pois))
    }

    fun loadPlaces(list: List<ItemModifier>) {
        // Each call launches its own coroutine, so overlapping calls are neither cancelled nor
        // queued here.
        launch {
            placeLoader.loadPlaces(list)
        }
    }

    fun loadEvents(list: List<ItemModifier>) {
        launch {
            eventLoader.loadEvents(list)
        }
    }

    fun guideItemClicked(clusterItem: GuideClusterItem, marker: Marker) {
        sendEvent(PoiMarkersEvent.GuideItemClicked(clusterItem.item, marker))
    }

    fun mapPointClicked(
        mapPoint: MapPoint,
        marker: Marker,
    ) {
        sendEvent(PoiMarkersEvent.MapPointClicked(mapPoint, marker))
    }

    fun mapActionSelected(mapPointAction: MapPointAction) {
        sendEvent(PoiMarkersEvent.MapActionSelected(mapPointAction))
    }
}

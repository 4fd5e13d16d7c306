/*
 * Backs a cumulative map screen. It loads styled segments and positioned places or events through
 * its widget models, turns posted results into view state, and emits one-shot camera and
 * navigation effects. Results written to mutableResultData pass through mapToState, which builds
 * each new state from the previous one, and reach observers as viewStateData. Camera effects are
 * posted directly or, after loading, only when a registered animator returns an update. The three
 * widget models are built with this view model as an argument.
 */
package pl.norririo.treespot.componentMap.cumulative.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPoint
import pl.norririo.treespot.componentMap.cumulative.map.viewData.CumulativeMapViewEffect
import pl.norririo.treespot.componentMap.cumulative.map.viewData.CumulativeMapViewResult
import pl.norririo.treespot.componentMap.cumulative.map.viewData.CumulativeMapViewState
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.clickedTrips.ClickedTripsWidgetModel
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.poiMarkers.PoiMarkersWidgetModel
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork.TrailNetworkWidgetViewModel
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimator
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class CumulativeMapViewModel(
    placeRepository: PlaceRepository,
    eventRepository: EventRepository,
    private val styledSegmentsRepository: StyledSegmentsRepository,
    private val tripRepository: TripRepository,
) : BaseCoroutineViewModel() {

    /**
     * Stays null until registerAnimator is called; while it is null, onSegmentsLoaded and
     * onPoisLoaded post no camera effect.
     */
    private var animator: CumulativeMapAnimator? = null

    /**
     * Receives values only from the scanMap wiring in init; observers get it through the read-only
     * viewStateData.
     */
    private val mutableViewStateData: MediatorLiveData<CumulativeMapViewState> =
        MediatorLiveData()
    val viewStateData: LiveData<CumulativeMapViewState> = mutableViewStateData

    /**
     * Each effect is wrapped in a LifecycledObject by postEvent, unlike the plain state values.
     */
    private val mutableViewEffectData: MutableLiveData<LifecycledObject<CumulativeMapViewEffect>> =
        MutableLiveData()
    val viewEffectData: LiveData<LifecycledObject<CumulativeMapViewEffect>> = mutableViewEffectData

    /**
     * Input to the state fold. traceSelected and traceRemoved use postValue, which may be called
     * from any thread, while showPoint, removeMapPoint and setActiveCommands assign value
     * directly, which LiveData allows only on the main thread.
     */
    private val mutableResultData = MutableLiveData<CumulativeMapViewResult>()

    val trailNetwork: TrailNetworkWidgetViewModel =
        TrailNetworkWidgetViewModel(this)

    val clickedTrips = ClickedTripsWidgetModel(tripRepository, this)

    val poiMarkers = PoiMarkersWidgetModel(placeRepository, eventRepository, this)

    init {
        // Starts from a default CumulativeMapViewState, so the first result is applied to that
        // default rather than to null.
        mutableViewStateData.scanMap(
            CumulativeMapViewState(),
            mutableResultData,
            ::mapToState
        )
    }

    private fun mapToState(
        lastState: CumulativeMapViewState,
        result: CumulativeMapViewResult
    ): CumulativeMapViewState {
        // Each result type decides how it changes the previous state.
        return result.toViewState(lastState)
    }

    /**
     * Guards the load* methods by string key. The reload* methods bypass it and launch a coroutine
     * on every call.
     */
    private val blockScope = LanguageFunctionBlock(this, logger = FunctionBlockScopeLogger())

    private suspend fun loadStyledSegments(modifiers: List<ItemModifier>) {
        // The animator sees the segments before the trail network widget does, so any resulting
        // camera effect is posted first.
        val segments = styledSegmentsRepository.getStyled(modifiers)
        onSegmentsLoaded(segments)
        trailNetwork.segmentsLoaded(segments = segments)
    }

    private fun onSegmentsLoaded(segments: List<MapSegment>) {
        // A null return from the animator means no camera move for this load.
        animator?.onSegmentsLoaded(segments)?.let {
            mutableViewEffectData.postEvent(
                CumulativeMapViewEffect.MoveToPosition(cameraPositionType = it)
            )
        }
    }

    fun onPoisLoaded(result: List<BasePositionableItem>) {
        // Only positions are passed on, so the animator never sees the items themselves.
        animator?.onPoisLoaded(result.map { it.position })?.let {
            mutableViewEffectData.postEvent(
                CumulativeMapViewEffect.MoveToPosition(cameraPositionType = it)
            )
        }
    }

    fun loadPois(modifiers: List<ItemModifier>) {
        // Keyed "loadPois", separate from "loadEvents" and "loadSegments", so each load is guarded
        // on its own.
        blockScope.executeOnce("loadPois") {
            launch {
                // Using + builds a new list and leaves the caller's list unchanged. If the list
                // already holds WithPosition, it is added a second time.
                poiMarkers.loadPlaces(modifiers + ItemModifier.WithPosition)
            }
        }
    }

    fun loadEvents(modifiers: List<ItemModifier>) {
        blockScope.executeOnce("loadEvents") {
            launch {
                poiMarkers.loadEvents(modifiers + ItemModifier.WithPosition)
            }
        }
    }

    fun loadSegments(modifiers: List<ItemModifier> = emptyList()) {
        blockScope.executeOnce("loadSegments") {
            launch {
                loadStyledSegments(modifiers)
            }
        }
    }

    fun reloadPois(modifiers: List<ItemModifier>) {
        launch {
            poiMarkers.loadPlaces(modifiers + ItemModifier.WithPosition)
        }
    }

    fun reloadSegments(modifiers: List<ItemModifier> = emptyList()) {
        launch {
            loadStyledSegments(modifiers)
        }
    }

    fun registerAnimator(animator: CumulativeMapAnimator) {
        this.animator = animator
        // An animator may return a starting camera update, which is posted at once as a
        // MoveToPosition effect.
        animator.onMapStarted()?.let { updateCamera(it) }
    }

    fun onMapClicked(position: LatLng, zoom: Float) {
        // Every mapSegment in the trail network's current state must be a RouteSegment, or the
        // cast throws. With no segments loaded yet, an empty list is passed.
        clickedTrips.clickedInMap(
            position,
            zoom,
            trailNetwork.stateFlow.value.segments.map { it.mapSegment as RouteSegment })
    }

    fun traceSelected(mapRoute: RouteTrace) {
        mutableResultData.postValue(CumulativeMapViewResult.OnTripSelected(mapRoute))
    }

    fun traceRemoved() {
        mutableResultData.postValue(CumulativeMapViewResult.OnTripDeselected)
    }

    fun updateCamera(update: CameraPositionUpdate) {
        mutableViewEffectData.postEvent(
            CumulativeMapViewEffect.MoveToPosition(cameraPositionType = update)
        )
    }

    fun showPoint(point: MapPoint) {
        // The camera effect is posted first with zoom 12.0, and then the selection result is set
        // synchronously.
        updateCamera(CameraPositionUpdate.ToPointZoom(point, 12.0, true))
        mutableResultData.value = CumulativeMapViewResult.MapPointSelected(point)

    }

    fun removeMapPoint() {
        mutableResultData.value = CumulativeMapViewResult.MapPointRemoved
    }

    fun updateCameraToItem(update: BasePositionableItem) {
        updateCamera(CameraPositionUpdate.ToPoint(update.position, true))
    }

    fun updateCameraToPoints(poits: List<LatLngAlt>) {
        // Three padding values are fixed at 16, 16 and 0. The remaining one is 200 dp, which dip
        // converts to pixels for the current screen density.
        updateCamera(
            CameraPositionUpdate.ToPointListCustomPadding(
                poits,
                16,
                0,
                16,
                TreespotApplication.application.dip(200),
                true
            )
        )
    }

    fun zoomOutMap(padding: Int) {
        // Has no effect when there is no state yet, no selected trace, or no points in the trace.
        // Deselecting with traceRemoved therefore makes later calls do nothing.
        viewStateData.value?.trace?.allPoints?.let {
            updateCamera(
                CameraPositionUpdate.ToPointList(
                    it,
                    padding,
                    true
                )
            )
        }
    }

    fun setActiveCommands(landmarks: List<Landmark>) {
        // Replaces the landmarks through the state fold. Camera moves for a single landmark go
        // through selectedCommand.
        mutableResultData.value = CumulativeMapViewResult.LandmarksAdded(landmarks = landmarks)
    }

    fun selectedCommand(landmark: Landmark?) {

        // A null landmark is ignored and posts no camera effect.
        landmark?.let {
            updateCamera(CameraPositionUpdate.ToPoint(landmark.position, true))
        }
    }

    fun navigationStarted() {
        // Posted as a one-shot effect, separate from view state, so observers receive it as an
        // event.
        mutableViewEffectData.postEvent(CumulativeMapViewEffect.NavigationStarted)
    }

    fun resetCamera() {
    }
}

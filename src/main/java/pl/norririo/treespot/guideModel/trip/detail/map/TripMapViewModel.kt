/*
 * Holds the map's content as LiveData state and sends commands on two event streams: one for map
 * content and dialogs, one for camera moves. An observer can therefore handle camera moves on
 * their own. Every method posts rather than sets, so any thread may call it, and the value reaches
 * observers later on the main thread.
 */
package pl.norririo.treespot.guideModel.trip.detail.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.place.Place

/**
 * The trip detail's map: the trip's trace and places as state, and the commands of the screen and
 * its navigation as one-off effects.
 */
class TripMapViewModel : ViewModel() {

    /**
     * State is only ever replaced whole, in onMapContentLoaded, so it stays unset until the first
     * content arrives.
     */
    private val mutableStateData = MutableLiveData<TripMapViewState>()
    val stateData: LiveData<TripMapViewState> = mutableStateData

    /**
     * Map commands, each wrapped in a LifecycledObject by postEvent; camera moves go to the
     * separate stream below.
     */
    private val mutableViewEffectData = MutableLiveData<LifecycledObject<TripMapViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<TripMapViewEffect>> = mutableViewEffectData

    private val mutableCameraViewEffectData = MutableLiveData<LifecycledObject<TripMapNavigationViewEffect>>()
    val cameraViewEffectData: LiveData<LifecycledObject<TripMapNavigationViewEffect>> = mutableCameraViewEffectData

    /**
     * The map frames the trace with its own margin, so padding is not kept.
     */
    fun onMapContentLoaded(places: List<Place>, trace: List<MapSegment>, padding: Int) {
        // A new state is built rather than copied, so each call fully replaces the previous trace
        // and places.
        mutableStateData.postValue(TripMapViewState(tripTrace = trace, tripPlaces = places))
    }

    fun openLayerDialog() = mutableViewEffectData.postEvent(TripMapViewEffect.OpenLayerDialog)

    fun reverseTripDirection() = mutableViewEffectData.postEvent(TripMapViewEffect.ReverseTripDirection)

    /**
     * A null landmark is passed straight through, so the view also hears when there is no command.
     */
    fun onCurrentCommandSelected(landmark: Landmark?) =
        mutableViewEffectData.postEvent(TripMapViewEffect.SelectedCommand(landmark))

    fun setActiveCommands(landmarks: List<Landmark>) =
        mutableViewEffectData.postEvent(TripMapViewEffect.ActiveCommands(landmarks))

    fun zoomOutMap() = mutableCameraViewEffectData.postEvent(TripMapNavigationViewEffect.ZoomOutMap)

    fun resetCamera() = mutableCameraViewEffectData.postEvent(TripMapNavigationViewEffect.ResetCamera)
}

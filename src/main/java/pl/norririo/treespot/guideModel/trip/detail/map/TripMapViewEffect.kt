/*
 * One-off commands from TripMapViewModel to the map view, each posted as an event rather than as
 * state.
 */
package pl.norririo.treespot.guideModel.trip.detail.map

import pl.norririo.library.navigationEngine.landmark.Landmark

sealed class TripMapViewEffect {
    /**
     * The navigation's current command; a null landmark leaves the camera where it is.
     */
    class SelectedCommand(val landmark: Landmark?) : TripMapViewEffect()
    object ReverseTripDirection : TripMapViewEffect()
    /**
     * Carries the landmarks the navigation currently marks as active.
     */
    class ActiveCommands(val landmarks: List<Landmark>) : TripMapViewEffect()
    object OpenLayerDialog : TripMapViewEffect()
}

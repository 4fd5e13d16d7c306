/*
 * These are kept apart from the map's other effects and posted on their own camera stream by
 * TripMapViewModel.
 */
package pl.norririo.treespot.guideModel.trip.detail.map

/**
 * Camera moves asked for by the trip detail screen and its navigation.
 */
sealed class TripMapNavigationViewEffect {
    object ZoomOutMap : TripMapNavigationViewEffect()
    object ResetCamera : TripMapNavigationViewEffect()
}

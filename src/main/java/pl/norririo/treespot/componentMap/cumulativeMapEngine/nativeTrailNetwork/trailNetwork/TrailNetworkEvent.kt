/*
 * Declares the single event this trail network widget can emit.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork

sealed class TrailNetworkEvent {
    object UserGestureStarted : TrailNetworkEvent()
}

/*
 * load is a suspend function, so it must be called from a coroutine or from another suspend
 * function.
 */
package pl.norririo.treespot.componentMap.mapRoute

import android.os.Parcelable

/**
 * Passed to the map screen in its intent extras ("map_route_provider"); loads the route to show.
 */
interface MapRouteProvider : Parcelable {
    suspend fun load(): MapRoute
}

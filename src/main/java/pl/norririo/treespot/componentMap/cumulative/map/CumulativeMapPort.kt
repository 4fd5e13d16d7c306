/*
 * Declares what the cumulative map screen calls on its handler: selecting trips, places and
 * points, reacting to map clicks, opening filters and route finding, and supplying the policy.
 */
package pl.norririo.treespot.componentMap.cumulative.map

import pl.norririo.framework.core.id.Id
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPointAction
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

interface CumulativeMapPort {

    val policy: CumulativeMapPolicy

    fun mapActionClicked(mapAction: MapPointAction)

    fun tripClicked(tripId: Id)

    fun deselectTrip()

    fun onEmptyPlaceInMapClicked(latLng: LatLng)

    fun mapPositionClicked(position: LatLng, text: Text): Boolean

    fun openTripFilter()

    fun openPoiFilter()

    fun selectPlace(placeId: Id)

    /**
     * Takes a LatLngAlt with altitude, while the other point callbacks take a plain LatLng.
     */
    fun selectEndNavigationPoint(latLng: LatLngAlt)

    fun openRouteFinding()
}

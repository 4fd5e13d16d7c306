/*
 * A one-off trip list event that opens a trip's detail from its route information.
 */
package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.treespot.commonModel.model.RouteInformation

sealed class TripListViewEffect {

    class OpenDetail(val routeInformation: RouteInformation) : TripListViewEffect()
}

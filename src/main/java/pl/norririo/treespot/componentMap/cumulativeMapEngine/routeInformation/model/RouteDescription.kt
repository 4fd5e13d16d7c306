/*
 * Describes either one route's information, or a collection of routes together with a RouteType; a
 * when over it needs only these two cases.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model

import pl.norririo.treespot.commonModel.model.RouteInformation

sealed class RouteDescription {
    data class Single(val routeInformation: RouteInformation) : RouteDescription()
    data class Collection(
        val information: RouteInformationCollection,
        val seleRouteType: RouteType
    ) : RouteDescription()
}

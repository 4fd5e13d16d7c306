/*
 * Declares a closed set of effect variants for the cumulative map view, each carrying only the
 * values its consumer needs: a route, a position, a point, a trip id or an error text. Route
 * lookup has its own started, succeeded and failed variants.
 */
package pl.norririo.treespot.componentMap.cumulative.viewData

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPoint
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteInformationCollection
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Being sealed, every subclass is listed here, so a when over this type can be exhaustive without
 * an else branch.
 */
sealed class CumulativeFeatureViewEffect {
    /**
     * These are plain classes, not data classes, so two instances with equal fields still compare
     * unequal.
     */
    class MapRouteLoaded(val mapRoute: MapRoute, val startNavigation: Boolean) : CumulativeFeatureViewEffect()
    class MoveToPosition(val position: LatLngAlt) : CumulativeFeatureViewEffect()
    class ShowMapPoint(val point: MapPoint) : CumulativeFeatureViewEffect()
    class SelectTrip(val tripId: ItemId) : CumulativeFeatureViewEffect()
    /**
     * Objects carry no data and exist as a single instance each.
     */
    object LookingForRouteStarted : CumulativeFeatureViewEffect()
    class LookingForRouteSucceeded(val routeInformationCollection: RouteInformationCollection) : CumulativeFeatureViewEffect()
    class LookingForRouteFailed(val errorText: Text) : CumulativeFeatureViewEffect()
    class RouteInformationLoaded(val routeInformation: RouteInformation) : CumulativeFeatureViewEffect()
    object CouldNotFindRoute : CumulativeFeatureViewEffect()
}

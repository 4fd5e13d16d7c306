/*
 * One-off events for the route information view, most paired with a matching error: starting
 * navigation, saving a trip, sharing a route link and exporting a GPX file, plus a denied file
 * permission.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.navigation.Navigation

sealed class RouteInformationViewEffect {
    class StartNavigation(val navigation: Navigation) : RouteInformationViewEffect()
    object NavigationError : RouteInformationViewEffect()
    object TripSaved : RouteInformationViewEffect()
    object TripSaveError : RouteInformationViewEffect()
    class ShareRoute(val url: String) : RouteInformationViewEffect()
    object ShareError : RouteInformationViewEffect()
    /**
     * Carries what the GPX export needs: the route points and a name.
     */
    class DownloadGpx(val points: List<LatLngAlt>, val name: String) :
        RouteInformationViewEffect()

    object DownloadGpxError : RouteInformationViewEffect()
    object FilePermissionDenied : RouteInformationViewEffect()
}

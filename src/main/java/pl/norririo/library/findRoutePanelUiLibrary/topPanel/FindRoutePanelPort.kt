package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import pl.norririo.library.findRouteClient.RouteSpecification

/**
 * Lets the panel turn select-on-map mode on and off, start navigation for a route, and reach the
 * map port.
 */
interface FindRoutePanelPort {
    fun startSelectOnMapMode()
    fun stopSelectOnMapMode()
    fun startNavigation(routeSpecification: RouteSpecification)
    val mapPort: FindRoutePanelMapPort
}

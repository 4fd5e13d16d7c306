/*
 * Actions the route information screen asks of its host: drawing or clearing a route trace,
 * starting navigation and showing saved trip information.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.treespot.commonModel.model.RouteTrace

public interface RouteInformationPort {
    public fun render(trace: RouteTrace)
    public fun clearTrace()
    public fun navigate(navigation: Navigation)
    public fun showSavedTripInfo()
}

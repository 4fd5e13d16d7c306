/*
 * Holds the route information state as three independent Boolean flags plus an optional error text
 * and route description, each defaulting to false or null.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import pl.norririo.library.android_utils_library.Text
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteDescription

data class RouteInformationViewState(
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val hasData: Boolean = false,
    val errorText: Text? = null,
    val routeDescription: RouteDescription? = null
)

/*
 * Turns each loading outcome or user selection into a new view state by copying the previous state
 * and changing only the fields it concerns. Loading, Failure and the two loaded results set the
 * loading, error and data flags so that exactly one of them is true. RouteLoaded and
 * RouteCollectionLoaded also replace the route description, while SelectRoute changes only the
 * selected type inside a collection description. Fields not named in a copy, such as an earlier
 * errorText, carry over unchanged.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteDescription
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteInformationCollection
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteType

sealed class RouteInformationViewResult :
    ViewResult<RouteInformationViewState> {
    /**
     * Keeps the previous route description and errorText; only the flags change.
     */
    object Loading : RouteInformationViewResult() {
        override fun toViewState(
            lastState: RouteInformationViewState
        ) = lastState.copy(isLoading = true, hasError = false, hasData = false)
    }

    /**
     * Besides the flags, errorText is the only field Failure writes.
     */
    class Failure(private val errorText: Text) :
        RouteInformationViewResult() {
        override fun toViewState(
            lastState: RouteInformationViewState
        ) = lastState.copy(
            isLoading = false,
            hasError = true,
            hasData = false,
            errorText = errorText
        )
    }

    class RouteLoaded(
        private val routeInformation: RouteInformation
    ) : RouteInformationViewResult() {
        override fun toViewState(
            lastState: RouteInformationViewState
        ) = lastState.copy(
            isLoading = false,
            hasData = true,
            hasError = false,
            routeDescription =
                RouteDescription.Single(
                    routeInformation
                )
        )
    }

    /**
     * The selected type starts as the first type present, in the order tourist, city, mountain.
     * For example, a collection with only city and mountain routes starts on CITY, and one with
     * none starts on UNKNOWN.
     */
    class RouteCollectionLoaded(
        private val routeInformationCollection: RouteInformationCollection
    ) : RouteInformationViewResult() {
        override fun toViewState(
            lastState: RouteInformationViewState
        ) = lastState.copy(
            isLoading = false,
            hasData = true,
            hasError = false,
            routeDescription =
                RouteDescription.Collection(
                    routeInformationCollection,
                    when {
                        routeInformationCollection.tourist != null -> RouteType.TOURIST
                        routeInformationCollection.city != null -> RouteType.CITY
                        routeInformationCollection.mountain != null -> RouteType.MOUNTAIN
                        else -> RouteType.UNKNOWN
                    }
                )
        )
    }

    /**
     * A requested type is kept only if the collection has routes of that type; otherwise it
     * becomes UNKNOWN. For example, choosing MOUNTAIN on a collection whose hasMountain is false
     * selects UNKNOWN.
     */
    class SelectRoute(private val selectedRouteType: RouteType) :
        RouteInformationViewResult() {
        override fun toViewState(
            lastState: RouteInformationViewState
        ): RouteInformationViewState {
            // A single route has no types to choose between, so its description is returned as it
            // is.
            val selectedRouteDescription =
                when (lastState.routeDescription) {
                    is RouteDescription.Single -> lastState.routeDescription
                    is RouteDescription.Collection -> {
                        val information = lastState.routeDescription.information
                        val type =
                            when (selectedRouteType) {
                                RouteType.TOURIST -> {
                                    if (information.hasTourist) {
                                        RouteType.TOURIST
                                    } else {
                                        RouteType.UNKNOWN
                                    }
                                }
                                RouteType.CITY -> {
                                    if (information.hasCity) {
                                        RouteType.CITY
                                    } else {
                                        RouteType.UNKNOWN
                                    }
                                }
                                RouteType.MOUNTAIN -> {
                                    if (information.hasMountain) {
                                        RouteType.MOUNTAIN
                                    } else {
                                        RouteType.UNKNOWN
                                    }
                                }
                                RouteType.UNKNOWN -> {
                                    RouteType.UNKNOWN
                                }
                            }
                        lastState.routeDescription.copy(seleRouteType = type)
                    }
                    // With no description yet, the selection is dropped and the state stays
                    // without one.
                    null -> null
                }
            return lastState.copy(
                routeDescription = selectedRouteDescription
            )
        }
    }
}

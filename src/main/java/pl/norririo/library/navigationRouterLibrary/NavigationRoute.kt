package pl.norririo.library.navigationRouterLibrary

import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationPoint

/**
 * A route found over the segment graph, as its points in travel order.
 */
class NavigationRoute(val points: List<NavigationPoint>)

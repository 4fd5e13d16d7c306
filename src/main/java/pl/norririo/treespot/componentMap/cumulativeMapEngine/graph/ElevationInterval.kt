/*
 * Pairs a point's altitude with the route distance covered to reach it.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.graph

import pl.norririo.library.units.distance.Distance

data class ElevationInterval(val elevation: Double, val totalDistance: Distance)

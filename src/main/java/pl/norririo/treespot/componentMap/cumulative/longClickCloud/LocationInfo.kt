/*
 * Holds a map position and an optional elevation, null when not known.
 */
package pl.norririo.treespot.componentMap.cumulative.longClickCloud

import pl.norririo.library.latLngAlt.LatLngAlt

data class LocationInfo(val latLong: LatLngAlt, val elevation: Double? = null)

package pl.norririo.treespot.componentMap.cumulativeMapEngine

/**
 * Marker type for map events; it declares no members.
 */
sealed interface MapEvent

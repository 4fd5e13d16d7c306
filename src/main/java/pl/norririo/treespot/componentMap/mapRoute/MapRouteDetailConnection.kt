package pl.norririo.treespot.componentMap.mapRoute

/**
 * Carried by a MapRoute to tie the shown route to the detail it came from; MapRoute.from takes it
 * next to the trip detail. Its callers use no members yet.
 */
interface MapRouteDetailConnection

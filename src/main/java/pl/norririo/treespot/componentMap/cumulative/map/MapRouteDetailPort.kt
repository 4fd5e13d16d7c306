package pl.norririo.treespot.componentMap.cumulative.map

/**
 * Implemented by the activity that hosts the cumulative map, so the route detail panel
 * (fragment_map_route_detail) can find its host through ParentActivityDelegate. Its callers use
 * no members yet.
 */
interface MapRouteDetailPort

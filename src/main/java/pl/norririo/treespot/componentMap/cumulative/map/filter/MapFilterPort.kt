/*
 * Joins the POI and trip filter ports so that one implementation can serve both of them.
 */
package pl.norririo.treespot.componentMap.cumulative.map.filter

import pl.norririo.treespot.componentMap.cumulative.map.filter.poi.MapPoiFilterPort
import pl.norririo.treespot.componentMap.cumulative.map.filter.trip.MapTripFilterPort

interface MapFilterPort : MapPoiFilterPort, MapTripFilterPort

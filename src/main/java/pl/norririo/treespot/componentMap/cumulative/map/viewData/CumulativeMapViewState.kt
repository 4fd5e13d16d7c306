/*
 * Immutable snapshot of the cumulative map screen; every field defaults to empty, so a fresh
 * instance shows no trace, no point and no landmarks.
 */
package pl.norririo.treespot.componentMap.cumulative.map.viewData

import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPoint

data class CumulativeMapViewState(
    val trace: RouteTrace? = null,
    val mapPoint: MapPoint? = null,
    val landmarks: List<Landmark> = emptyList()
)

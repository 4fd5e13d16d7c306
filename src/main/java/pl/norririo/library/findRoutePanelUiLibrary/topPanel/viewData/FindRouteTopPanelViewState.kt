/*
 * Holds the route panel's label states keyed by id and derives from them whether a route can
 * start, which labels lack a location, a camera update that frames the chosen positions, and the
 * start, via and end route request. Only visible labels take part. A label counts as located when
 * its selected result is Positionable. Each derived value is recomputed from statesMap on every
 * read.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData

import android.content.Context
import pl.norririo.library.findRouteClient.RouteSpecification
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers.PositionOnIndex
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.searchLibrary.result.Positionable
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate

data class FindRouteTopPanelViewState(
    val statesMap: Map<Int, SearchLabelState> = mapOf(),
    val searchViewState: SearchViewState = SearchViewState.NotVisible
) {

    /**
     * True once more than two labels are visible, e.g. start, end and one via point.
     */
    val additionalLabelsVisible: Boolean
        get() = statesMap.filterValues { it.isVisible }.size > 2

    /**
     * With no visible labels, all() returns true, so an empty map counts as startable.
     */
    val canBeStarted: Boolean
        get() = statesMap.filterValues { it.isVisible }.values.all { it.selectedResult is Positionable }

    val incorrectLabels: Set<Int> get() = statesMap.filterValues { it.isVisible && it.selectedResult !is Positionable }.keys

    fun getCameraUpdate(context: Context): CameraPositionUpdate? {
        val updates = statesMap.filterValues { it.isVisible }.values.map { it.selectedResult as? Positionable }
            .flatMap { searchResult -> searchResult?.position?.let { listOf(it) } ?: listOf() }
        // One 90 dp slot per visible label, so three visible labels give three times dip(90).
        val startPadding = context.dip(90) * statesMap.filterValues { it.isVisible }.size
        val endPadding = context.dip(140)
        val sidePadding = context.dip(20)
        val update: CameraPositionUpdate? = when {
            updates.isEmpty() -> null
            // A single position gets a fixed zoom of 11 rather than padded bounds.
            updates.size == 1 -> CameraPositionUpdate.ToPointZoom(updates.first(), 11.0, true)
            else -> CameraPositionUpdate.ToPointListCustomPadding(updates, sidePadding, startPadding, sidePadding, endPadding)
        }
        return update
    }

    fun createSpecification(startId: Int, endId: Int): RouteSpecification {
        // Start and end are not checked for visibility, and a missing id or a non-Positionable
        // result throws, so canBeStarted is the guard to check first.
        val start = statesMap[startId].getPosition() ?: throw IllegalStateException()
        val end = statesMap[endId].getPosition() ?: throw IllegalStateException()
        // Via points follow the map's iteration order, not any sorted order, and located-less
        // labels are silently dropped.
        val rest = statesMap
            .filterValues { it.isVisible }
            .filterKeys { it != startId && it != endId }
            .mapNotNull { it.value.getPosition() }
        return RouteSpecification(start.toLatLngAlt(), rest.map { it.toLatLngAlt() }, end.toLatLngAlt())
    }

    private fun LatLng.toLatLngAlt(): LatLngAlt = LatLngAlt.create(latitude, longitude)

    private fun SearchLabelState?.getPosition(): LatLng? = (this?.selectedResult as? Positionable)?.position

    // Visible labels are numbered consecutively in the order of sortedIds
    fun getIndexedPositions(sortedIds: List<Int>): List<PositionOnIndex> {
        // i counts only visible labels: ids [1, 2, 3] with 2 hidden give index 0 to id 1 and index
        // 1 to id 3, and an unlocated label still takes an index with a null position.
        var i = 0
        return sortedIds.flatMap {
            val position = statesMap[it]
            if (position?.isVisible == true) {
                val index = i
                i++
                listOf(PositionOnIndex(index, position.selectedResult?.let { result -> (result as? Positionable)?.position }))
            } else null ?: listOf()
        }
    }

    /**
     * Result order follows statesMap, not the order of ids, and repeated ids add nothing.
     */
    fun getPosition(vararg ids: Int): List<LatLng> = statesMap
        .filterValues { it.isVisible }
        .filterKeys { ids.contains(it) }
        .map { it.value.selectedResult }
        .flatMap { (it as? Positionable)?.position?.let { listOf(it) } ?: listOf() }
}

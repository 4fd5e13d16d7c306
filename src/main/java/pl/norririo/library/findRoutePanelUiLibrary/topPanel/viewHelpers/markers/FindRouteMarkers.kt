/*
 * Contract for showing markers for a list of indexed positions.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers

interface FindRouteMarkers {

    suspend fun showMarkers(positionsOnIndex: List<PositionOnIndex>)
}

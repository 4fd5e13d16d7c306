package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.FindRouteMapCamera
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers.FindRouteMarkers

/**
 * Gives the find-route panel the map camera helper and the map marker helper as two read-only
 * properties.
 */
interface FindRoutePanelMapPort {
    val findRouteMapCamera: FindRouteMapCamera
    val findRouteMarkers: FindRouteMarkers
}

/*
 * Defines the view event that hands the top panel a new FindRoutePanelDataDescription to display.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription

sealed class FindRouteTopPanelViewEvent {
    class NewPanelDataDescription(val panelDataDescription: FindRoutePanelDataDescription): FindRouteTopPanelViewEvent()
}

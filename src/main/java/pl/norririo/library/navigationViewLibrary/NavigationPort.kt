/*
 * Callback contract the navigation screen uses to drive its host: selecting a command, setting
 * active landmarks, moving the camera and changing trip direction or navigation type.
 */
package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.NavigationType

/**
 * What the navigation screen asks its host (the screen holding the map) to do.
 */
interface NavigationPort {

    /**
     * Null when the selected page has no command (e.g. the list changed under the pager).
     */
    fun onCurrentCommandSelected(landmark: Landmark?)

    fun setActiveCommands(landmarks: List<Landmark>)

    fun zoomOutMap()

    fun resetCamera()

    fun reverseTrip(navigationType: NavigationType)

    fun newNavigationType(navigationType: NavigationType)
}

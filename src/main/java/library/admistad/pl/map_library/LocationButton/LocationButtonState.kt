/*
 * The modes a location button moves between when it is clicked.
 */
package library.admistad.pl.map_library.LocationButton

/**
 * States a [LocationButton] can be in; a click moves it along its [LocationButton.stateSequence].
 */
enum class LocationButtonState {
    IDLE,
    FOLLOW_LOCATION,
    COMPASS
}

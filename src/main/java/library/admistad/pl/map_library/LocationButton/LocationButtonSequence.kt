/*
 * Holds one transition of the location button, unpacking the pair into the named state and
 * nextState.
 */
package library.admistad.pl.map_library.LocationButton

/**
 * One step of a [LocationButton]'s click sequence: (state to nextState).
 */
class LocationButtonSequence(states: Pair<LocationButtonState, LocationButtonState>) {
    val state: LocationButtonState = states.first
    val nextState: LocationButtonState = states.second
}

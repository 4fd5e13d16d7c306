/*
 * The button's modes, from idle through following location and rotation to navigation.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

/**
 * States of [UserLocationButton], in the order a click moves through them.
 */
enum class UserLocationButtonState {
    IDLE,
    FOLLOW_LOCATION,
    FOLLOW_ROTATION,
    FOLLOW_NAVIGATION
}

/*
 * Immutable snapshot of the button, whose equality decides whether stateData emits.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

data class UserLocationViewState(
    val buttonStateUser: UserLocationButtonState = UserLocationButtonState.IDLE,
    val rotation: Int = 0,
    val showCompassButton: Boolean = false
)

/*
 * Effects the location logic emits: showing or moving to a position, bearing updates, a camera
 * reset and three failure signals. Only SetNewBearing allows a null position, matching compass
 * pairs that can arrive before any location fix.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import pl.norririo.library.latLngAlt.LatLngAlt

sealed class UserLocationViewEffect {
    class ShowUserPosition(
        val position: LatLngAlt
    ) : UserLocationViewEffect()

    class MoveToPoint(
        val position: LatLngAlt
    ) : UserLocationViewEffect()

    class SetNewBearing(
        val position: LatLngAlt?, val bearing: Double
    ) : UserLocationViewEffect()

    class SetNewNavigationBearing(
        val position: LatLngAlt, val bearing: Double
    ) : UserLocationViewEffect()

    object ResetCamera : UserLocationViewEffect()
    object NoLocationFound : UserLocationViewEffect()
    object LocationDisabled : UserLocationViewEffect()
    object NoPermission : UserLocationViewEffect()

}

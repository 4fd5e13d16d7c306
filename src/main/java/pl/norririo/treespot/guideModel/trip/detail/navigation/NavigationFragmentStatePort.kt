/*
 * A single callback with no arguments, so the implementer decides what follows the end.
 */
package pl.norririo.treespot.guideModel.trip.detail.navigation

/**
 * Told by the trip's navigation screen when the navigation has ended.
 */
interface NavigationFragmentStatePort {

    fun navigationFinished()
}

/*
 * One-shot effects for the saved routes screen; OpenDetail carries no data.
 */
package pl.norririo.treespot.savedTrips

sealed class SavedRoutesViewEffect {
    object OpenDetail : SavedRoutesViewEffect()
}

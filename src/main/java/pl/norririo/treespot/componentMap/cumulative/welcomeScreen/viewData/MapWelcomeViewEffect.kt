/*
 * Sealed effect type whose only case is the ClearSearch object.
 */
package pl.norririo.treespot.componentMap.cumulative.welcomeScreen.viewData

sealed class MapWelcomeViewEffect {
    object ClearSearch : MapWelcomeViewEffect()
}

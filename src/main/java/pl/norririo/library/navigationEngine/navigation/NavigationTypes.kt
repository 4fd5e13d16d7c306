/*
 * Predefined foot, bike and car types, since outside code cannot construct others.
 */
package pl.norririo.library.navigationEngine.navigation

object NavigationTypes {
    val foot = NavigationType("foot")
    val bike = NavigationType("bike")
    val car = NavigationType("car")
}

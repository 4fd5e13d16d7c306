/*
 * Adds bike routing navigation types as extensions on NavigationTypes, each built new on every
 * read, and maps a string back to one of the three bike types.
 */
package pl.norririo.library.bikeRoutingSdk

import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes

val NavigationTypes.cityBike: NavigationType
    get() = NavigationType("city")

val NavigationTypes.touristBike: NavigationType
    get() = NavigationType("tourist")

val NavigationTypes.mountainBike: NavigationType
    get() = NavigationType("mountain")

val NavigationTypes.all: NavigationType
    get() = NavigationType("all")

val NavigationTypes.allForBikeRouting: List<NavigationType>
    get() = listOf(cityBike, touristBike, mountainBike)

fun NavigationTypes.from(string: String): NavigationType {
    // Only the stored rawType is lowercased, not the input, so a non-matching string, including an
    // empty one, falls back to all.
    return allForBikeRouting.firstOrNull { it.rawType.toLowerCase() == string } ?: all

}

/*
 * Wraps a string-keyed map of route information and reads the entries under the keys city,
 * mountain and tourist.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model

import kotlinx.serialization.Serializable
import pl.norririo.treespot.commonModel.model.RouteInformation

@Serializable
class RouteInformationCollection(
    private val map: Map<String, RouteInformation>
) {

    /**
     * Counts every key, so a map that holds only other keys is not empty even when all three
     * has-flags are false.
     */
    val isEmpty get() = map.isEmpty()

    val city
        get() = map["city"]

    val mountain
        get() = map["mountain"]

    val tourist
        get() = map["tourist"]

    val hasCity
        get() = city != null

    val hasMountain
        get() = mountain != null

    val hasTourist
        get() = tourist != null


}

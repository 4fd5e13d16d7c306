/*
 * Identifies a route in one of two ways, by a random UUID carrying its search points or by a
 * catalogue item id, and builds a share URL for each. Being sealed, a `when` over the two variants
 * can be exhaustive.
 */
package pl.norririo.treespot.commonModel.model

import kotlinx.serialization.Serializable
import pl.norririo.framework.core.extensions.generateItemUrl
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer
import pl.norririo.treespot.guideCommon.item.ItemId

@Serializable
sealed class RouteIdentity {

    @Serializable
    class UUID(
        val value: String,
        val name: String,
        val searchPois: List<@Serializable(with = LatLngAltSerializer::class) LatLngAlt>,
    ) : RouteIdentity() {
        /**
         * Produces the base URL, then the route type, then one "/lat,lng" segment per point in
         * list order, dropping altitude. For example, type "walk" with one point (50.0, 19.9) ends
         * in "/walk/50.0,19.9".
         */
        fun getUrl(routeType: String): String {
            return buildString {
                append(TreespotApplication.baseUrl + "/" + routeType)

                searchPois.forEach {
                    append("/" + it.latitude + "," + it.longitude)
                }
            }
        }
    }

    @Serializable
    class Id(
        val itemId: ItemId,
        val name: String,
    ) : RouteIdentity() {
        /**
         * Recomputed on each read, with a fixed region argument.
         */
        val treespotShareUrl: String
            get() = generateItemUrl(itemId.rawValue, name, "malopolska", TreespotApplication.baseUrl)
    }

    companion object {
        /**
         * Each call gets a fresh random value, so equal names and points still yield distinct
         * identities.
         */
        fun generateRandomUUID(name: String, searchPois: List<LatLngAlt>): UUID {
            return UUID(java.util.UUID.randomUUID().toString(), name, searchPois)
        }
    }
}

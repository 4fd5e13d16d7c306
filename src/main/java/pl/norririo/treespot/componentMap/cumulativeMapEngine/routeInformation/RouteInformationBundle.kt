/*
 * Stores a route information loader in a Bundle as a JSON string and reads it back. The JSON
 * configuration uses the polymorphic serializers module, so the concrete loader subclass survives
 * the round trip.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import android.os.Bundle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.treespot.commonModel.model.loader.RouteInformationLoader

internal class RouteInformationBundle(
    val bundle: Bundle = Bundle()
) {
    companion object {
        private val json =
            Serialization
                .commonJsonWithSerializersModule(module)
    }

    private val key = "route_information"

    fun put(
        loader: RouteInformationLoader
    ) {
        val string =
            json
                .encodeToString<RouteInformationLoader>(loader)
        bundle.putString(key, string)
    }

    suspend fun get(): RouteInformationLoader? {
        val string = bundle.getString(key)
        // Returns null when nothing was stored under the key.
        return string?.let {
            json.decodeFromString<RouteInformationLoader?>(it)
        }
    }
}

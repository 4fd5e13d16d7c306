/*
 * Registers the two loader subclasses for polymorphic serialization of RouteInformationLoader, as
 * used by the JSON configuration in RouteInformationBundle; a loader of any other subclass cannot
 * be encoded or decoded with it.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import pl.norririo.treespot.commonModel.model.loader.RouteInformationLoader

@OptIn(ExperimentalSerializationApi::class)
internal val module = SerializersModule {
    polymorphic(RouteInformationLoader::class) {
        subclass(TreespotRouteInformationLoader::class)
        subclass(SavedRouteInformationLoader::class)
    }
}

/*
 * Describes a route by its item id alone and fetches the full route information on demand from a
 * repository looked up through Koin when load is called.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import kotlinx.serialization.Serializable
import org.koin.core.Koin
import org.koin.core.KoinComponent
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.loader.RouteInformationLoader
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.savedTripsRepository.routeInformation.RouteInformationRepository

@Serializable
class TreespotRouteInformationLoader(
    val itemId: ItemId
) : RouteInformationLoader, KoinComponent {
    /**
     * The repository is resolved on each call rather than stored, so only the id is serialized.
     */
    override suspend fun load(): RouteInformation =
        getKoin().get<RouteInformationRepository>().loadTripFromTreespot(itemId)
}

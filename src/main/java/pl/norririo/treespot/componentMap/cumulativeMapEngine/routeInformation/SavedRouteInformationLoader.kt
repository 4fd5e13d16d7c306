/*
 * Loads the information of a saved route on demand. The loader is serializable and keeps only the
 * route identity. It looks up the repository through Koin each time load runs and returns what the
 * repository gives for that identity.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import kotlinx.serialization.Serializable
import org.koin.core.KoinComponent
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.loader.RouteInformationLoader
import pl.norririo.treespot.savedTripsRepository.routeInformation.RouteInformationRepository

@Serializable
class SavedRouteInformationLoader(
    val identifier: RouteIdentity
): RouteInformationLoader, KoinComponent {

    override suspend fun load(): RouteInformation {
        // The repository is fetched at call time rather than kept in a field, so the serialized
        // form carries only the identifier.
        val repository = getKoin().get<RouteInformationRepository>()

        return repository.loadTripFromSavedTrips(identifier)
    }
}

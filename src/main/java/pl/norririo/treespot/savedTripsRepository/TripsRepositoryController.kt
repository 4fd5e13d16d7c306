/*
 * Adapts the database repository to SavedTripsRepository by forwarding each call to
 * tripsDbRepository. Stored routes become RouteInformation on reads and go back to the database
 * form on writes. Removal dispatches on the kind of identity the route carries.
 */
package pl.norririo.treespot.savedTripsRepository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.savedTripsDatabase.TripsDbRepository
import pl.norririo.treespot.savedTripsRepository.model.toDbRoute
import pl.norririo.treespot.savedTripsRepository.model.toTripDetail

class TripsRepositoryController(
    private val tripsDbRepository: TripsDbRepository
) : SavedTripsRepository {

    /**
     * Transformations.map converts each emitted list on the main thread, and only while the result
     * has observers.
     */
    override fun observeSavedRoutes(): LiveData<List<RouteInformation>> = Transformations.map(
        tripsDbRepository.observeFullRoutes()
    ) { data -> data.map { it.toTripDetail() } }

    override suspend fun getFullRoutes(): List<RouteInformation> =
        tripsDbRepository.getFullRoutes().map { it.toTripDetail() }

    /**
     * The value returned by the database insert is wrapped as the new route's ItemId.
     */
    override suspend fun addFullRoute(route: RouteInformation): ItemId =
        ItemId(tripsDbRepository.addFullRoute(route.toDbRoute()))

    override suspend fun getFullRoute(routeId: ItemId): RouteInformation? =
        tripsDbRepository.getFullRoute(routeId.rawValue)?.toTripDetail()

    /**
     * Looks a route up by UUID string and gives null when no saved route matches.
     */
    override suspend fun getFullRoute(uuid: String): RouteInformation? =
        tripsDbRepository.getFullRoute(uuid)?.toTripDetail()

    override suspend fun removeRoute(route: RouteInformation) {
        // A route identified by UUID is removed by UUID, and one identified by Id is removed by
        // its numeric ItemId.
        when (val identifier = route.identifier) {
            is RouteIdentity.UUID -> removeRouteByUUID(identifier.value)
            is RouteIdentity.Id -> removeRouteById(identifier.itemId)
        }
    }

    override suspend fun removeRouteById(routeId: ItemId) {
        return tripsDbRepository.removeRouteById(routeId.rawValue)
    }

    override suspend fun removeRouteByUUID(uuid: String) {
        return tripsDbRepository.removeRouteByUUID(uuid)
    }
}

/*
 * Loads RouteInformation either from the catalogue trip detail repository or from saved trips. The
 * saved-trip lookup depends on the identity kind: Id looks up by item id and UUID by the uuid
 * string.
 */
package pl.norririo.treespot.savedTripsRepository.routeInformation

import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository

class AppRouteInformationRepository(
    private val tripDetailRepository: TripDetailRepository,
    private val savedTripsRepository: SavedTripsRepository,
) : RouteInformationRepository {
    /**
     * Callers must pass an id that resolves, because a null detail throws NullPointerException.
     */
    override suspend fun loadTripFromTreespot(tripId: ItemId): RouteInformation {
        return tripDetailRepository.getTripDetail(tripId)!!.toRouteInformation()
    }

    /**
     * The trailing !! throws when no saved trip matches either identity kind.
     */
    override suspend fun loadTripFromSavedTrips(identifier: RouteIdentity): RouteInformation {
        return when(identifier) {
            is RouteIdentity.Id -> savedTripsRepository.getFullRoute(identifier.itemId)
            is RouteIdentity.UUID -> savedTripsRepository.getFullRoute(identifier.value)
        }!!
    }
}

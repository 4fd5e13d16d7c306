/*
 * Saved routes described as RouteInformation and ItemId rather than database rows. A route can be
 * looked up or removed either by its catalogue id or by its uuid.
 */
package pl.norririo.treespot.savedTripsRepository

import androidx.lifecycle.LiveData
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Routes the user saved. Ids are catalogue ids, uuids those of found routes.
 */
interface SavedTripsRepository {
    fun observeSavedRoutes(): LiveData<List<RouteInformation>>

    suspend fun getFullRoutes(): List<RouteInformation>

    suspend fun addFullRoute(route: RouteInformation): ItemId

    /**
     * The result is nullable, since nothing may be saved under this id.
     */
    suspend fun getFullRoute(routeId: ItemId): RouteInformation?

    suspend fun getFullRoute(uuid: String): RouteInformation?

    suspend fun removeRoute(route: RouteInformation)

    suspend fun removeRouteById(routeId: ItemId)

    suspend fun removeRouteByUUID(uuid: String)
}

/*
 * Wraps TripDao for coroutine callers. Each suspend call switches to IO and back, so callers can
 * stay on the main thread. observeFullRoutes returns the DAO's LiveData as it is.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb

/**
 * Saved trips with their points. Ids here are catalogue track ids; the suspend calls run the
 * queries on the IO dispatcher.
 */
class TripsDbRepository(private val tripDao: TripDao) {

    /**
     * No dispatcher switch, because Room runs LiveData queries off the main thread when observed.
     */
    fun observeFullRoutes(): LiveData<List<FullTripDb>> = tripDao.observeFullTrips()

    suspend fun getFullRoutes(): List<FullTripDb> = withContext(Dispatchers.IO) {
        tripDao.getFullTrips()
    }

    /**
     * Returns the database id of the stored trip.
     */
    suspend fun addFullRoute(route: FullTripDb): Int = withContext(Dispatchers.IO) {
        // The DAO's Long row id is narrowed to Int.
        tripDao.insertFullTrip(route).toInt()
    }

    /**
     * Null when no trip has this track id.
     */
    suspend fun getFullRoute(trackId: Int): FullTripDb? = withContext(Dispatchers.IO) {
        tripDao.getFullTripByTrackId(trackId)
    }

    suspend fun getFullRoute(uuid: String): FullTripDb? = withContext(Dispatchers.IO) {
        tripDao.getFullTripByUuid(uuid)
    }

    /**
     * Removes every trip with this track id, not just one.
     */
    suspend fun removeRouteById(trackId: Int) = withContext(Dispatchers.IO) {
        tripDao.removeTripsByTrackId(trackId)
    }

    suspend fun removeRouteByUUID(uuid: String) = withContext(Dispatchers.IO) {
        tripDao.removeTripsByUuid(uuid)
    }
}

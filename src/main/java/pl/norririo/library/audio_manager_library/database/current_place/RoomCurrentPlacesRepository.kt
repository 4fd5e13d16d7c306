/*
 * Runs each blocking CurrentPlacesDao call on Dispatchers.IO, so the suspend functions can be
 * called from the main thread.
 */
package pl.norririo.library.audio_manager_library.database.current_place

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.library.audio_manager_library.model.CurrentPlace

class RoomCurrentPlacesRepository(private val currentPlacesDao: CurrentPlacesDao) : CurrentPlacesRepository {

    /**
     * tripId is the primary key, so this replaces any earlier current place of the same trip.
     */
    override suspend fun setCurrentPlace(currentPlace: CurrentPlace) = withContext(Dispatchers.IO) {
        currentPlacesDao.setCurrentPlace(currentPlace)
    }

    override suspend fun getCurrentPlace(tripId: Int): CurrentPlace? = withContext(Dispatchers.IO) {
        currentPlacesDao.getCurrentPlace(tripId)
    }

    override suspend fun removeCurrentPlaces(tripId: Int) = withContext(Dispatchers.IO) {
        currentPlacesDao.removeCurrentPlaces(tripId)
    }
}

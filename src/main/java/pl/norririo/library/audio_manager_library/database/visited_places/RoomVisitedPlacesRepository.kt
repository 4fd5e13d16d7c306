/*
 * The LiveData query passes through unchanged, and the blocking calls move to Dispatchers.IO.
 */
package pl.norririo.library.audio_manager_library.database.visited_places

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.library.audio_manager_library.model.VisitedPlace

class RoomVisitedPlacesRepository(private val visitedPlacesDao: VisitedPlacesDao) : VisitedPlacesRepository {

    override fun observeVisitedPlaces(tripId: Int): LiveData<List<VisitedPlace>> =
        visitedPlacesDao.observeVisitedPlaces(tripId)

    override suspend fun getVisitedPlaces(tripId: Int): List<VisitedPlace> = withContext(Dispatchers.IO) {
        visitedPlacesDao.getVisitedPlaces(tripId)
    }

    /**
     * Room returns the row id as a Long. toInt keeps it exact up to Int.MAX_VALUE, and after a
     * REPLACE it is the id of the newly written row.
     */
    override suspend fun addVisitedPlace(visitedPlace: VisitedPlace): Int = withContext(Dispatchers.IO) {
        visitedPlacesDao.addVisitedPlace(visitedPlace).toInt()
    }

    override suspend fun removeVisitedPlaces(tripId: Int) = withContext(Dispatchers.IO) {
        visitedPlacesDao.removeVisitedPlaces(tripId)
    }
}

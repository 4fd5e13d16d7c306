/*
 * Suspending and observable access, keyed by tripId, to the places already visited on a trip.
 */
package pl.norririo.library.audio_manager_library.database.visited_places

import androidx.lifecycle.LiveData
import pl.norririo.library.audio_manager_library.model.VisitedPlace

interface VisitedPlacesRepository {
    fun observeVisitedPlaces(tripId: Int): LiveData<List<VisitedPlace>>

    suspend fun getVisitedPlaces(tripId: Int): List<VisitedPlace>

    /**
     * Returns the row id of the stored place.
     */
    suspend fun addVisitedPlace(visitedPlace: VisitedPlace): Int

    suspend fun removeVisitedPlaces(tripId: Int)
}

/*
 * Suspending access to each trip's single current place; getCurrentPlace gives null when none is
 * set.
 */
package pl.norririo.library.audio_manager_library.database.current_place

import pl.norririo.library.audio_manager_library.model.CurrentPlace

interface CurrentPlacesRepository {
    suspend fun setCurrentPlace(currentPlace: CurrentPlace)

    suspend fun getCurrentPlace(tripId: Int): CurrentPlace?

    suspend fun removeCurrentPlaces(tripId: Int)
}

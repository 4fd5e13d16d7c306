/*
 * Observe calls pass the DAO's LiveData straight through, because Room runs those queries on its
 * own executor. One-shot calls switch to Dispatchers.IO, because the DAO runs them on the calling
 * thread and Room rejects queries on the main thread.
 */
package pl.norririo.library.audio_manager_library.database.audio_trip

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.library.audio_manager_library.model.AudioPlace
import pl.norririo.library.audio_manager_library.model.AudioTripWithPlaces

class RoomAudioTripRepository(private val audioTripDao: AudioTripDao) : AudioTripRepository {

    override fun observeAudioTrips(): LiveData<List<AudioTripWithPlaces>> =
        audioTripDao.observeAudioTrips()

    override fun observeAudioTrip(id: Int): LiveData<AudioTripWithPlaces?> =
        audioTripDao.observeAudioTrip(id)

    override fun observeCurrentAudioPlace(tripId: Int): LiveData<AudioPlace?> =
        audioTripDao.observeCurrentAudioPlace(tripId)

    override suspend fun getAudioPlaces(tripId: Int): List<AudioPlace> = withContext(Dispatchers.IO) {
        audioTripDao.getAudioPlaces(tripId)
    }

    /**
     * The cascade removes the trip's places as well, and the count is 0 when no trip has that id.
     */
    override suspend fun removeAudioTrip(tripId: Int): Int = withContext(Dispatchers.IO) {
        audioTripDao.removeAudioTrip(tripId)
    }

    override suspend fun addAudioTripWithPlaces(audioTripWithPlaces: AudioTripWithPlaces) =
        withContext(Dispatchers.IO) {
            audioTripDao.insertAudioTripWithPlaces(audioTripWithPlaces)
        }
}

/*
 * Access to trips for callers: the observe methods return LiveData that follows the data, and the
 * suspend methods do one-shot reads and writes.
 */
package pl.norririo.library.audio_manager_library.database.audio_trip

import androidx.lifecycle.LiveData
import pl.norririo.library.audio_manager_library.model.AudioPlace
import pl.norririo.library.audio_manager_library.model.AudioTripWithPlaces

interface AudioTripRepository {
    fun observeAudioTrips(): LiveData<List<AudioTripWithPlaces>>

    fun observeAudioTrip(id: Int): LiveData<AudioTripWithPlaces?>

    fun observeCurrentAudioPlace(tripId: Int): LiveData<AudioPlace?>

    suspend fun getAudioPlaces(tripId: Int): List<AudioPlace>

    /**
     * Returns the number of trips removed.
     */
    suspend fun removeAudioTrip(tripId: Int): Int

    suspend fun addAudioTripWithPlaces(audioTripWithPlaces: AudioTripWithPlaces)
}

/*
 * LiveData queries re-emit whenever their tables change, while the plain queries and inserts run
 * on the calling thread. A trip and its places are inserted in one transaction.
 */
package pl.norririo.library.audio_manager_library.database.audio_trip

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import pl.norririo.library.audio_manager_library.model.AudioPlace
import pl.norririo.library.audio_manager_library.model.AudioTrip
import pl.norririo.library.audio_manager_library.model.AudioTripWithPlaces

@Dao
abstract class AudioTripDao {

    @Transaction
    @Query("SELECT * FROM AudioTrip")
    abstract fun observeAudioTrips(): LiveData<List<AudioTripWithPlaces>>

    @Transaction
    @Query("SELECT * FROM AudioTrip WHERE id = :id")
    abstract fun observeAudioTrip(id: Int): LiveData<AudioTripWithPlaces?>

    /**
     * Joins on both tripId and itemId, so only the place named by the trip's CurrentPlace row is
     * returned; the value is null when the trip has no current place.
     */
    @Query(
        "SELECT AudioPlace.* FROM AudioPlace INNER JOIN CurrentPlace " +
            "ON AudioPlace.tripId = CurrentPlace.tripId AND AudioPlace.itemId = CurrentPlace.itemId " +
            "WHERE CurrentPlace.tripId = :tripId"
    )
    abstract fun observeCurrentAudioPlace(tripId: Int): LiveData<AudioPlace?>

    @Query("SELECT * FROM AudioPlace WHERE tripId = :tripId")
    abstract fun getAudioPlaces(tripId: Int): List<AudioPlace>

    // Its places go with it (foreign key cascade)
    @Query("DELETE FROM AudioTrip WHERE id = :tripId")
    abstract fun removeAudioTrip(tripId: Int): Int

    @Insert
    abstract fun insertAudioTrip(audioTrip: AudioTrip)

    @Insert
    abstract fun insertAudioPlaces(audioPlaces: List<AudioPlace>)

    /**
     * Both inserts run in one transaction. If the places insert aborts, for example on a duplicate
     * tripId and itemId pair or a trip id already present, the trip insert is rolled back as well.
     */
    @Transaction
    open fun insertAudioTripWithPlaces(audioTripWithPlaces: AudioTripWithPlaces) {
        insertAudioTrip(audioTripWithPlaces.audioTrip)
        insertAudioPlaces(audioTripWithPlaces.audioPlaces)
    }
}

/*
 * Room DAO that keeps one CurrentPlace row per trip; every call blocks, so it must run off the
 * main thread.
 */
package pl.norririo.library.audio_manager_library.database.current_place

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pl.norririo.library.audio_manager_library.model.CurrentPlace

@Dao
interface CurrentPlacesDao {

    // A trip has one current place, so a new one replaces the old
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setCurrentPlace(currentPlace: CurrentPlace)

    /**
     * Null when the trip has no current place yet.
     */
    @Query("SELECT * FROM CurrentPlace WHERE tripId = :tripId")
    fun getCurrentPlace(tripId: Int): CurrentPlace?

    @Query("DELETE FROM CurrentPlace WHERE tripId = :tripId")
    fun removeCurrentPlaces(tripId: Int)
}

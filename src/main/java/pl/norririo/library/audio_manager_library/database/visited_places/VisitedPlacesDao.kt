/*
 * The same per-trip query is offered two ways: as LiveData that re-emits on table changes, and as
 * a blocking list read.
 */
package pl.norririo.library.audio_manager_library.database.visited_places

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pl.norririo.library.audio_manager_library.model.VisitedPlace

@Dao
interface VisitedPlacesDao {

    @Query("SELECT * FROM VisitedPlace WHERE tripId = :tripId")
    fun observeVisitedPlaces(tripId: Int): LiveData<List<VisitedPlace>>

    @Query("SELECT * FROM VisitedPlace WHERE tripId = :tripId")
    fun getVisitedPlaces(tripId: Int): List<VisitedPlace>

    // A place visited again stays one row
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addVisitedPlace(visitedPlace: VisitedPlace): Long

    /**
     * Deletes only the given trip's rows and does nothing when there are none.
     */
    @Query("DELETE FROM VisitedPlace WHERE tripId = :tripId")
    fun removeVisitedPlaces(tripId: Int)
}

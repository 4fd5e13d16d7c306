/*
 * Room access to saved trips. Reads return FullTripDb, with both point lists filled through its
 * relations, and @Transaction keeps a trip and its points consistent. insertFullTrip deletes any
 * earlier copy and then writes the trip and its points inside one transaction, so a failure leaves
 * nothing half-written.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb
import pl.norririo.treespot.savedTripsDatabase.model.SearchPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb

@Dao
abstract class TripDao {

    /**
     * Room reruns this query whenever the tables it reads change and pushes the new list to
     * observers.
     */
    @Transaction
    @Query("SELECT * FROM TripDb")
    abstract fun observeFullTrips(): LiveData<List<FullTripDb>>

    @Transaction
    @Query("SELECT * FROM TripDb")
    abstract fun getFullTrips(): List<FullTripDb>

    /**
     * LIMIT 1 yields the first match or null.
     */
    @Transaction
    @Query("SELECT * FROM TripDb WHERE trackId = :trackId LIMIT 1")
    abstract fun getFullTripByTrackId(trackId: Int): FullTripDb?

    @Transaction
    @Query("SELECT * FROM TripDb WHERE uuid = :uuid LIMIT 1")
    abstract fun getFullTripByUuid(uuid: String): FullTripDb?

    @Insert
    abstract fun insertTrip(trip: TripDb): Long

    @Insert
    abstract fun insertTrackPoints(trackPoints: List<TrackPointDb>)

    @Insert
    abstract fun insertSearchPoints(searchPoints: List<SearchPointDb>)

    /**
     * Stores the trip, then its points under the id the database gave it. Returns that id. A trip
     * saved again replaces its earlier copy (same track id, or same uuid for a found route).
     */
    @Transaction
    open fun insertFullTrip(fullTrip: FullTripDb): Long {
        // A track id of 0 marks a found route, so its earlier copy is matched by uuid. For
        // example, trackId 12 deletes rows with trackId 12, while trackId 0 with uuid u deletes
        // rows with uuid u.
        with(fullTrip.trip) { if (trackId != 0) removeTripsByTrackId(trackId) else removeTripsByUuid(uuid) }
        // The trip's id should be 0 so that autoGenerate assigns a new one; the returned row id is
        // that key.
        val tripId = insertTrip(fullTrip.trip)
        // Points get the new id only now, because it did not exist before the insert. A null list
        // inserts nothing, and the Long id is narrowed to Int to match the column.
        insertTrackPoints(fullTrip.trackPoints.orEmpty().map { it.copy(tripId = tripId.toInt()) })
        insertSearchPoints(fullTrip.searchPoints.orEmpty().map { it.copy(tripId = tripId.toInt()) })
        return tripId
    }

    // Points go with their trip (foreign keys cascade)
    @Query("DELETE FROM TripDb WHERE trackId = :trackId")
    abstract fun removeTripsByTrackId(trackId: Int)

    @Query("DELETE FROM TripDb WHERE uuid = :uuid")
    abstract fun removeTripsByUuid(uuid: String)
}

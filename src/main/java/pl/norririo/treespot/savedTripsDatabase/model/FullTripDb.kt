/*
 * Room builds this from a TripDb row and fills both lists with the rows whose tripId equals the
 * trip's id.
 */
package pl.norririo.treespot.savedTripsDatabase.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A trip with its track and search points.
 */
data class FullTripDb(
    @Embedded
    val trip: TripDb
) {
    /**
     * Null until Room fills it; insertFullTrip treats null as no points.
     */
    @Relation(parentColumn = "id", entityColumn = "tripId")
    var trackPoints: List<TrackPointDb>? = null

    @Relation(parentColumn = "id", entityColumn = "tripId")
    var searchPoints: List<SearchPointDb>? = null
}

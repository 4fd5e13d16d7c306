/*
 * Room entity for one track point with elevation, linked to TripDb by tripId and indexed on it for
 * the relation and the cascade.
 */
package pl.norririo.treespot.savedTripsDatabase.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One point of a saved trip's track. The generated id keeps the points in the order they were saved;
 * they are removed with their trip.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = TripDb::class,
            parentColumns = ["id"],
            childColumns = ["tripId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("tripId")]
)
/**
 * Build points with the defaults: id 0 lets Room assign the key, and insertFullTrip replaces
 * tripId with the stored trip's id.
 */
data class TrackPointDb(
    val latitude: Double,
    val longitude: Double,
    val elevation: Double,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val tripId: Int = 0,
)

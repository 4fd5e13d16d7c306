/*
 * Room entity for one search point, tied to a TripDb row by tripId. The tripId index serves both
 * the relation lookup and the cascading delete.
 */
package pl.norririo.treespot.savedTripsDatabase.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One of the points a found route was searched through, in order; removed with its trip.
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
 * Both ids default to 0: Room assigns id, and insertFullTrip copies in tripId.
 */
data class SearchPointDb(
    val latitude: Double,
    val longitude: Double,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val tripId: Int = 0,
)

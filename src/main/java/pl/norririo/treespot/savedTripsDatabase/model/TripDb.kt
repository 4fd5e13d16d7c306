package pl.norririo.treespot.savedTripsDatabase.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved trip. trackId is the catalogue id, or 0 for a found route identified by its uuid; date and
 * time tell when the trip was saved.
 */
@Entity
data class TripDb(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val trackId: Int,
    val uuid: String,
    val name: String,
    val description: String,
    val distanceInKm: Double,
    val durationInSec: Int,
    val date: String,
    val time: String,
)

package pl.norririo.library.audio_manager_library.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The place a trip is at; one a trip. It outlives updates of the trip's places.
 */
@Entity
data class CurrentPlace(
    @PrimaryKey
    val tripId: Int,
    val itemId: Int,
)

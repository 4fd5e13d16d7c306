package pl.norririo.library.audio_manager_library.model

import androidx.room.Entity

/**
 * A place of a trip already heard. It outlives updates of the trip's places.
 */
@Entity(primaryKeys = ["tripId", "itemId"])
data class VisitedPlace(
    val tripId: Int,
    val itemId: Int,
)

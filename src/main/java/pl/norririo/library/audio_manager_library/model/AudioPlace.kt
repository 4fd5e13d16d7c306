/*
 * Room entity keyed by the pair tripId and itemId, so item ids only have to be unique within one
 * trip. The foreign key makes inserting a place for a missing trip fail, and the tripId index
 * serves the cascade and the per-trip queries.
 */
package pl.norririo.library.audio_manager_library.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * A stored place of an audio trip, removed with its trip. uri holds a URL or a file path, resourceId
 * a raw resource; locationRadius is in meters.
 */
@Entity(
    primaryKeys = ["tripId", "itemId"],
    foreignKeys = [
        ForeignKey(
            entity = AudioTrip::class,
            parentColumns = ["id"],
            childColumns = ["tripId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("tripId")]
)
data class AudioPlace(
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val locationRadius: Double,
    val beaconId: String?,
    val itemId: Int,
    val position: Int,
    val tripId: Int,
    var uri: String? = null,
    var resourceId: Int? = null,
)

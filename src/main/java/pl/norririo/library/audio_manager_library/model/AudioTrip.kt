/*
 * A trip stored as a Room table row; the id is supplied by the caller, not generated.
 */
package pl.norririo.library.audio_manager_library.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AudioTrip(
    @PrimaryKey
    val id: Int,
    val name: String,
)

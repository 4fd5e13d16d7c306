/*
 * Room read model: the trip's columns are embedded, and its places are loaded by a second query
 * that matches AudioPlace.tripId to id.
 */
package pl.norririo.library.audio_manager_library.model

import androidx.room.Embedded
import androidx.room.Relation

data class AudioTripWithPlaces(
    @Embedded
    val audioTrip: AudioTrip
) {
    @Relation(parentColumn = "id", entityColumn = "tripId")
    var audioPlaces: List<AudioPlace> = emptyList()
}

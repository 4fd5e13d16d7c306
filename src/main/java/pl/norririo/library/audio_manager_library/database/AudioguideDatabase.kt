/*
 * Room database holding trips, their places, each trip's current place and its visited places.
 * Room generates the implementation and the three DAO getters.
 */
package pl.norririo.library.audio_manager_library.database

import androidx.room.Database
import androidx.room.RoomDatabase
import pl.norririo.library.audio_manager_library.database.audio_trip.AudioTripDao
import pl.norririo.library.audio_manager_library.database.current_place.CurrentPlacesDao
import pl.norririo.library.audio_manager_library.database.visited_places.VisitedPlacesDao
import pl.norririo.library.audio_manager_library.model.AudioPlace
import pl.norririo.library.audio_manager_library.model.AudioTrip
import pl.norririo.library.audio_manager_library.model.CurrentPlace
import pl.norririo.library.audio_manager_library.model.VisitedPlace

/**
 * exportSchema false keeps Room from writing a schema file, and raising version needs a Migration
 * or a destructive fallback on the builder.
 */
@Database(
    entities = [AudioTrip::class, AudioPlace::class, CurrentPlace::class, VisitedPlace::class],
    version = 1,
    exportSchema = false
)
abstract class AudioguideDatabase : RoomDatabase() {
    abstract val audioTripDao: AudioTripDao
    abstract val currentPlacesDao: CurrentPlacesDao
    abstract val visitedPlacesDao: VisitedPlacesDao
}

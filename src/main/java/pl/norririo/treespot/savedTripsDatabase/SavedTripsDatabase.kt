/*
 * Room database of saved trips and their track and search points, reached through a single DAO.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import pl.norririo.treespot.savedTripsDatabase.model.SearchPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb
import pl.norririo.treespot.savedTripsDatabase.typeConverter.DoubleArrayConverter
import pl.norririo.treespot.savedTripsDatabase.typeConverter.StringArrayConverter

/**
 * With version 1 and no schema export, changing an entity needs a version bump and a migration
 * before Room will open an existing file.
 */
@Database(
    entities = [TripDb::class, TrackPointDb::class, SearchPointDb::class],
    version = 1,
    exportSchema = false
)
/**
 * Registered for the whole database, so any entity may use array-typed columns.
 */
@TypeConverters(DoubleArrayConverter::class, StringArrayConverter::class)
abstract class SavedTripsDatabase : RoomDatabase() {
    abstract val tripDao: TripDao
}

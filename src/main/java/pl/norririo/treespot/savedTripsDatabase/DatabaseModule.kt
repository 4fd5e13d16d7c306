/*
 * Koin singles for the saved trips storage: one Room database in its own file and one repository
 * over its DAO.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.room.Room
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

object DatabaseModule {
    operator fun invoke(): Module = module {
        single {
            Room.databaseBuilder(
                androidApplication(),
                SavedTripsDatabase::class.java,
                "saved_trips_database"
            ).build()
        }

        // Resolves the database single above, so the repository shares that one instance.
        single {
            TripsDbRepository(
                tripDao = get<SavedTripsDatabase>().tripDao
            )
        }
    }
}

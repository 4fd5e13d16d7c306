/*
 * Acts as the Koin factory function that opens the Room database file named audioguide_database
 * under the application context, for the repository definitions to resolve.
 */
package pl.norririo.library.audio_manager_library

import androidx.room.Room

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import pl.norririo.library.audio_manager_library.database.AudioguideDatabase

internal object DatabaseDefinition : Function2<Scope, DefinitionParameters, AudioguideDatabase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioguideDatabase {
        // When a stored schema version has no migration, the destructive fallback drops and
        // recreates the tables, which erases saved audioguide data.
        return Room.databaseBuilder(
            scope.androidApplication(),
            AudioguideDatabase::class.java,
            "audioguide_database"
        )
            .fallbackToDestructiveMigration()
            .build()
    }
}

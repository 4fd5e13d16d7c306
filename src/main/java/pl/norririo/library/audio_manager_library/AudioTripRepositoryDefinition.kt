/*
 * Acts as the Koin factory function for AudioTripRepository: it takes the shared
 * AudioguideDatabase from the scope and wraps that database's audio trip DAO in the Room-backed
 * implementation.
 */
package pl.norririo.library.audio_manager_library

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import pl.norririo.library.audio_manager_library.database.AudioguideDatabase
import pl.norririo.library.audio_manager_library.database.audio_trip.AudioTripRepository
import pl.norririo.library.audio_manager_library.database.audio_trip.RoomAudioTripRepository

internal object AudioTripRepositoryDefinition : Function2<Scope, DefinitionParameters, AudioTripRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioTripRepository {
        // The database lookup goes through the scope, so every repository shares one database
        // instance.
        return RoomAudioTripRepository(scope.get<AudioguideDatabase>().audioTripDao)
    }
}

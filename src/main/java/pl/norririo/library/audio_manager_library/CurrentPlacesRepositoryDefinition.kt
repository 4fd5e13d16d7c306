/*
 * Acts as the Koin factory function for CurrentPlacesRepository: it resolves the single
 * AudioguideDatabase and hands its current places DAO to the Room-backed repository it returns.
 */
package pl.norririo.library.audio_manager_library

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import pl.norririo.library.audio_manager_library.database.AudioguideDatabase
import pl.norririo.library.audio_manager_library.database.current_place.CurrentPlacesRepository
import pl.norririo.library.audio_manager_library.database.current_place.RoomCurrentPlacesRepository

internal object CurrentPlacesRepositoryDefinition : Function2<Scope, DefinitionParameters, CurrentPlacesRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CurrentPlacesRepository {
        // The definition parameters are not read, so every request yields the same kind of
        // repository.
        return RoomCurrentPlacesRepository(scope.get<AudioguideDatabase>().currentPlacesDao)
    }
}

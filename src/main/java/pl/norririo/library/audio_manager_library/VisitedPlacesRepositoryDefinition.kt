/*
 * Acts as the Koin factory function for VisitedPlacesRepository: it gets AudioguideDatabase from
 * the scope and wraps its visited places DAO in the Room-backed implementation.
 */
package pl.norririo.library.audio_manager_library

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import pl.norririo.library.audio_manager_library.database.AudioguideDatabase
import pl.norririo.library.audio_manager_library.database.visited_places.RoomVisitedPlacesRepository
import pl.norririo.library.audio_manager_library.database.visited_places.VisitedPlacesRepository

internal object VisitedPlacesRepositoryDefinition : Function2<Scope, DefinitionParameters, VisitedPlacesRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VisitedPlacesRepository {
        // If the database is not yet created, this lookup builds it through its own single
        // definition.
        return RoomVisitedPlacesRepository(scope.get<AudioguideDatabase>().visitedPlacesDao)
    }
}

/*
 * Works as a function that fills a given Koin module with four single definitions: one for the
 * Room database and three for repositories that each look that database up when they are created.
 */
package pl.norririo.library.audio_manager_library

import org.koin.core.module.Module

// Registers the audioguide database and its repositories as singletons.
internal object AudioGuideDatabaseModuleDeclaration : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.single(definition = DatabaseDefinition)
        module.single(definition = AudioTripRepositoryDefinition)
        module.single(definition = CurrentPlacesRepositoryDefinition)
        module.single(definition = VisitedPlacesRepositoryDefinition)
    }
}

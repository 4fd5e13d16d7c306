/*
 * Collects every repository and loader definition from this package into one Koin module, so
 * loading that module registers all these bindings together.
 */
package pl.norririo.treespot.guideRepository

import org.koin.dsl.module

object AppNavRepositoryModule {

    /**
     * The operator invoke lets callers write AppNavRepositoryModule() to build the module.
     */
    operator fun invoke() = module {

        sqlArticleRepository()
        sqlLocationRepository()
        sqlArticleDetailRepository()
        sqlItemMultimediaRepository()
        sqlSettingsRepository()
        simpleDatabaseLoader()
        databaseCoroutineSimpleLoader()
        sqlParameterRepository()
        cachedParameterStorage()
        eventBridgeRepository()
        categoryBridgeRepository()
        treespotFavouritesRepository()
        segmentIdRepository()
        AppNavRepositoryModuleInit()
    }
}

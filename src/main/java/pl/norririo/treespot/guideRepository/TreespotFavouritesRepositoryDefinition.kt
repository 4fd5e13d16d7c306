package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import pl.norririo.treespot.guideRepository.favourites.TreespotFavouritesRepository

/**
 * Singleton, so one TreespotFavouritesRepository instance is shared by all consumers.
 */
internal fun Module.treespotFavouritesRepository() = single<TreespotFavouritesRepository> {
    TreespotFavouritesRepository()
}

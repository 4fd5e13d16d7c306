/*
 * Registers one TreespotFavouritesRepository and offers it under the FavouritesRepository
 * interface.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import pl.norririo.treespot.guideRepository.favourites.TreespotFavouritesRepository

/**
 * The repository is built with no injected dependencies.
 */
internal fun Module.treespotFavouritesRepository() = single<TreespotFavouritesRepository> {
    TreespotFavouritesRepository()
} bind FavouritesRepository::class

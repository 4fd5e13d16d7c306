/*
 * Registers one CategoryBridgeRepository, built without dependencies, and exposes it as
 * CategoryRepository, which the event and article detail repositories request.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideRepository.category.CategoryBridgeRepository

internal fun Module.categoryBridgeRepository() = single<CategoryBridgeRepository> {
    CategoryBridgeRepository()
} bind CategoryRepository::class

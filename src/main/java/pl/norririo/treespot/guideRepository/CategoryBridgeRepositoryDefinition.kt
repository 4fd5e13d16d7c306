package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import pl.norririo.treespot.guideRepository.category.CategoryBridgeRepository

/**
 * Registered as a singleton, so every consumer shares one CategoryBridgeRepository.
 */
internal fun Module.categoryBridgeRepository() = single<CategoryBridgeRepository> {
    CategoryBridgeRepository()
}

package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideRepository.item.EventBridgeRepository

/**
 * Singleton built from four interfaces that this module does not bind; resolution fails at first
 * request unless another loaded module provides ItemMultimediaRepository, CategoryRepository,
 * PlaceRepository and ParameterRepository.
 */
internal fun Module.eventBridgeRepository() = single<EventBridgeRepository> {
    EventBridgeRepository(
        multimediaRepository = get<ItemMultimediaRepository>(),
        categoryRepository = get<CategoryRepository>(),
        placeRepository = get<PlaceRepository>(),
        parameterRepository = get<ParameterRepository>(),
    )
}

/*
 * Wires the event repository: one EventBridgeRepository is created on first request and offered
 * under the EventRepository interface.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideRepository.item.EventBridgeRepository

/**
 * Singleton built from the four repositories that AppNavRepositoryModule binds to their
 * interfaces.
 */
internal fun Module.eventBridgeRepository() = single<EventBridgeRepository> {
    // All four dependencies are looked up by interface with no qualifier. ItemMultimediaRepository
    // is a factory, so this singleton keeps the one instance created for it here, while
    // CategoryRepository and ParameterRepository resolve to shared singletons.
    EventBridgeRepository(
        itemMultimediaRepository = get<ItemMultimediaRepository>(),
        categoryRepository = get<CategoryRepository>(),
        placeRepository = get<PlaceRepository>(),
        paramsRepository = get<ParameterRepository>(),
    )
} bind EventRepository::class

package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.bind

import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.news.repository.NewsRepository
import pl.norririo.treespot.guideCommon.openSchedule.OpenScheduleRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.price.PriceRepository
import pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.guideRepository.segment.tags.tag.RouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.RouteSegmentTagValueStorage

/**
 * Koin module body as a lambda so a caller applies it inside its own module { } block; AppNavRepositoryModule
 * applies it next to the Module functions, which register the other repositories with their
 * interfaces. Each single is one instance per Koin container, and each factory builds a new
 * instance on every get(). Every get() is resolved by type when the dependency is first requested,
 * so the order of these declarations does not matter, but a missing binding fails at that moment,
 * not at startup.
 */
internal val AppNavRepositoryModuleInit: Module.() -> Unit = {
    single { PlaceBridgeRepositoryDefinition(this, it) } bind PlaceRepository::class
    single { DatabasePriceRepositoryDefinition(this, it) } bind PriceRepository::class
    single { NewsApiProvider(this, it) }
    single { PlaceDetailBridgeRepositoryProvider(this, it) } bind PlaceDetailRepository::class
    single { TripBridgeRepositoryProvider(this, it) } bind TripRepository::class
    single { TripDetailBridgeRepositoryProvider(this, it) } bind TripDetailRepository::class
    single { TreespotModifierRepresentationRepositoryProvider(this, it) } bind ModifierRepresentationRepository::class

    single { DbOpenScheduleRepositoryDefinition(this, it) } bind OpenScheduleRepository::class

    // The router settings pick the implementation when it is first requested.
    single { StyledSegmentsRepositoryDefinition(this, it) }

    // A factory rather than a single, so each caller gets the router the application holds now.
    factory { ControlledRouterDefinition(this, it) }

    factory { RouterTypeDefinition(this, it) }

    factory { NewsNetworkRepositoryDefinition(this, it) } bind NewsRepository::class

    // A single keeps one cache per container instead of one per lookup.
    single { CachedRouteSegmentTagStorageDefinition(this, it) } bind RouteSegmentTagStorage::class

    single { CachedRouteSegmentTagValueStorageDefinition(this, it) } bind RouteSegmentTagValueStorage::class

    single { SqlRouteSegmentTagRepositoryDefinition(this, it) } bind RouteSegmentTagRepository::class

    single { SqlTypeRepositoryDefinition(this, it) } bind GuideTypeRepository::class

    // Bound to SegmentStorage so consumers depend only on the interface. Adding a second
    // SegmentStorage binding without a qualifier would conflict with this one.
    single { GpxSegmentStorageDefinition(this, it) } bind SegmentStorage::class
}

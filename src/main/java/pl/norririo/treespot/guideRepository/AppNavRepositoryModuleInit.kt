package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind

import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.location.repository.LocationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.news.repository.NewsRepository
import pl.norririo.treespot.guideCommon.openSchedule.OpenScheduleRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterStorage
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.price.PriceRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.guideRepository.article.SqlArticleDetailRepository
import pl.norririo.treespot.guideRepository.article.SqlArticleRepository
import pl.norririo.treespot.guideRepository.category.CategoryBridgeRepository
import pl.norririo.treespot.guideRepository.favourites.TreespotFavouritesRepository
import pl.norririo.treespot.guideRepository.item.EventBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceDetailBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripDetailBridgeRepository
import pl.norririo.treespot.guideRepository.location.SqlLocationRepository
import pl.norririo.treespot.guideRepository.modifier.TreespotModifierRepresentationRepository
import pl.norririo.treespot.guideRepository.multimedia.SqlItemMultimediaRepository
import pl.norririo.treespot.guideRepository.news.NewsApi
import pl.norririo.treespot.guideRepository.news.NewsNetworkRepository
import pl.norririo.treespot.guideRepository.openSchedule.DbOpenScheduleRepository
import pl.norririo.treespot.guideRepository.parameter.CachedParameterStorage
import pl.norririo.treespot.guideRepository.parameter.SqlParameterRepository
import pl.norririo.treespot.guideRepository.price.DatabasePriceRepository
import pl.norririo.treespot.guideRepository.segment.ids.SegmentIdRepository
import pl.norririo.treespot.guideRepository.segment.storage.GpxSegmentStorage
import pl.norririo.treespot.guideRepository.segment.tags.SqlRouteSegmentTagRepository
import pl.norririo.treespot.guideRepository.segment.tags.tag.CachedRouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tag.RouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.CachedRouteSegmentTagValueStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.RouteSegmentTagValueStorage
import pl.norririo.treespot.guideRepository.settings.SqlSettingsRepository
import pl.norririo.treespot.guideRepository.type.SqlTypeRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/**
 * Koin module body as a lambda so a caller applies it inside its own module { } block. Each single
 * is one instance per Koin container, and each factory builds a new instance on every get(). Every
 * get() is resolved by type when the dependency is first requested, so the order of these
 * declarations does not matter, but a missing binding fails at that moment, not at startup.
 */
internal val AppNavRepositoryModuleInit: Module.() -> Unit = {
    single { CategoryBridgeRepository(get()) } bind CategoryRepository::class
    single { EventBridgeRepository(get()) } bind EventRepository::class
    single { PlaceBridgeRepository(get()) } bind PlaceRepository::class
    single { DatabasePriceRepository(get()) } bind PriceRepository::class
    single { NewsApi(get()) }
    single { PlaceDetailBridgeRepository(get()) } bind PlaceDetailRepository::class
    single { TripBridgeRepository(get()) } bind TripRepository::class
    single { TripDetailBridgeRepository(get()) } bind TripDetailRepository::class
    single { TreespotModifierRepresentationRepository(get()) } bind ModifierRepresentationRepository::class
    single { TreespotFavouritesRepository(get()) } bind FavouritesRepository::class

    // Both loaders share the database manager qualifier
    single(named("TreespotDatabaseManager")) { SimpleDatabaseLoader(get()) } bind SimpleLoader::class
    single(named("TreespotDatabaseManager")) { DatabaseCoroutineSimpleLoader(get()) } bind CoroutineSimpleLoader::class

    single { SqlItemMultimediaRepository(get()) } bind ItemMultimediaRepository::class
    single { SqlSettingsRepository(get()) } bind SettingsRepository::class
    single { SqlArticleRepository(get()) } bind ArticleRepository::class
    single { SqlArticleDetailRepository(get()) } bind ArticleDetailRepository::class
    single { SqlLocationRepository(get()) } bind LocationRepository::class
    single { SqlParameterRepository(get()) } bind ParameterRepository::class
    single { CachedParameterStorage(get()) } bind ParameterStorage::class

    single { SegmentIdRepository(api = get()) }
    single { DbOpenScheduleRepository(database = get()) } bind OpenScheduleRepository::class

    single {
        // Bound to its own concrete type, so lookups by StyledSegmentsRepository resolve here. The
        // gpxService it receives is also resolved for GpxSegmentStorage below, so the two share
        // whatever scope that binding has.
        StyledSegmentsRepository(
            gpxService = get()
        )
    } bind StyledSegmentsRepository::class

    factory {
        // A factory rather than a single, so each caller gets its own router instance.
        ControlledRouter(
            context = get(),
            routerDatabaseController = get()
        )
    }

    factory { RouterType(networkController = get()) }


    factory { NewsNetworkRepository(newsApi = get()) } bind NewsRepository::class

    single {
        // Both tag storages take memoryCacheManager from the container, so they share whatever
        // instance that binding provides. A single here keeps one cache wrapper per container
        // instead of one per lookup.
        CachedRouteSegmentTagStorage(
            memoryCacheManager = get()
        )
    } bind RouteSegmentTagStorage::class

    single {
        CachedRouteSegmentTagValueStorage(
            memoryCacheManager = get()
        )
    } bind RouteSegmentTagValueStorage::class

    single {
        // The database argument is resolved by type alone. It is whichever unqualified database
        // binding exists, not the "TreespotDatabaseManager" qualified one above.
        SqlRouteSegmentTagRepository(
            database = get()
        )
    } bind RouteSegmentTagRepository::class

    single {
        SqlTypeRepository(
            database = get()
        )
    } bind GuideTypeRepository::class


    single {
        // Bound to SegmentStorage so consumers depend only on the interface. Adding a second
        // SegmentStorage binding without a qualifier would conflict with this one.
        GpxSegmentStorage(
            gpxService = get()
        )
    } bind SegmentStorage::class
}

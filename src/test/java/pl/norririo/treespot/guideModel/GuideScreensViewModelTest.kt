package pl.norririo.treespot.guideModel

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.room.Room
import com.github.alvezo.coroutinePermission.ResumedActivityTracker
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.converters.router.FastRoutePointConverter
import pl.norririo.framework.guide.converters.router.RouteNodeConverter
import pl.norririo.framework.guide.converters.router.RouteSegmentConverter
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.guideDatabaseFromAssets
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteNodeSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RoutePointSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel
import pl.norririo.treespot.componentMap.decorator.AppStyleDecorator
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.router.RouterIngredients
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.trip.detail.TripDetailFeatureViewEffect
import pl.norririo.treespot.guideModel.trip.detail.TripDetailFeatureViewModel
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideRepository.category.CategoryBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceDetailBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripDetailBridgeRepository
import pl.norririo.treespot.guideRepository.multimedia.SqlItemMultimediaRepository
import pl.norririo.treespot.guideRepository.parameter.CachedParameterStorage
import pl.norririo.treespot.guideRepository.parameter.SqlParameterRepository
import pl.norririo.treespot.guideRepository.segment.DatabaseStyledSegmentsRepository
import pl.norririo.treespot.guideRepository.segment.ids.SegmentIdRepository
import pl.norririo.treespot.guideRepository.segment.tags.SqlRouteSegmentTagRepository
import pl.norririo.treespot.guideRepository.segment.tags.tag.CachedRouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.CachedRouteSegmentTagValueStorage
import pl.norririo.treespot.savedTrips.SavedTripsViewModel
import pl.norririo.treespot.savedTripsDatabase.SavedTripsDatabase
import pl.norririo.treespot.savedTripsDatabase.TripsDbRepository
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb
import pl.norririo.treespot.savedTripsRepository.TripsRepositoryController
import pl.norririo.treespot.savedTripsRepository.model.toTripDetail
import pl.norririo.treespot.savedTripsRepository.routeInformation.AppRouteInformationRepository

/**
 * The guide's screens through their view models: lists, details and categories on the bundled guide
 * database (filled as the application's database creator does), the saved trips on an in-memory
 * saved-trips database.
 */
@RunWith(RobolectricTestRunner::class)
class GuideScreensViewModelTest {

    private val savedTripsDatabase = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        SavedTripsDatabase::class.java
    ).build()

    private lateinit var database: SQLiteDatabase
    private lateinit var loader: SimpleLoader

    @Before
    fun createGuideDatabase() {
        database = guideDatabaseFromAssets()
        loader = object : SimpleLoader {
            override fun simpleLoad(rawSql: RawSql): Cursor = database.rawQuery(rawSql.sql, rawSql.array)
        }
        val application = RuntimeEnvironment.getApplication()
        TreespotApplication.application = application
        TreespotApplication.settings = settings
        TreespotApplication.baseUrl = "https://bike-portal.example/"
        DatabaseApplication.initialize(DatabaseInitializator(application, settings.databaseSettings))
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(
            application, listOf(DatabaseConfiguration(
                basePort = 45, baseUrl = "https://bike-portal.example/", interferers = mutableListOf<DatabaseInterferer>(PlannerInterferer)
            ))
        ))
        // The database refuses queries on the main thread
        runBlocking(Dispatchers.IO) { TreespotDatabaseManager.createDatabase() }
    }

    @After
    fun tearDown() {
        savedTripsDatabase.close()
    }

    private fun <T> awaitValue(read: () -> T?, done: (T) -> Boolean): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.takeIf(done)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("value never came: ${read()}")
    }

    @Test
    fun placeListKeepsThePlacesOfTheChosenCategory() {
        val categories = CategoryBridgeRepository()
        val viewpoints = runBlocking { categories.getChildCategoryById(2) }
        val viewModel = PlaceListViewModel(PlaceBridgeRepository(loader), categories)
        // The list state folds results only while the screen observes it
        viewModel.stateData.observeForever { }

        viewModel.loadWithModifiers(listOf(ItemModifier.Category(listOf(viewpoints)), ItemModifier.Sort.Name(true)))

        val state = awaitValue({ viewModel.stateData.value?.get() }) { it.showSuccess }
        assertEquals(listOf(12, 14), state.places.map { it.id.rawValue })
        val selected = awaitValue({ viewModel.selectedCategories.value }) { true }
        assertEquals(listOf(viewpoints), selected.modifiers.filterIsInstance<ItemModifier.Category>().single().categories)
    }

    @Test
    fun tripListKeepsTheTripsOfTheChosenCategory() {
        val categories = CategoryBridgeRepository()
        val bikeTrails = runBlocking { categories.getChildCategoryById(3) }
        val savedTrips = TripsRepositoryController(TripsDbRepository(savedTripsDatabase.tripDao))
        val viewModel = TripListViewModel(TripBridgeRepository(), categories, AppRouteInformationRepository(tripDetails(), savedTrips))
        viewModel.stateData.observeForever { }

        viewModel.loadWithModifiers(listOf(ItemModifier.Category(listOf(bikeTrails)), ItemModifier.Sort.Name(false)))

        val state = awaitValue({ viewModel.stateData.value?.get() }) { it.showSuccess }
        assertEquals(listOf(21, 20), state.trips.map { it.id.rawValue })
        val selected = awaitValue({ viewModel.selectedCategories.value }) { true }
        assertEquals(listOf(bikeTrails), selected.modifiers.filterIsInstance<ItemModifier.Category>().single().categories)
    }

    @Test
    fun placeDetailLoadsWithItsPhotosAndRelatedTrips() {
        val viewModel = PlaceDetailViewModel(PlaceDetailBridgeRepository(
            SqlItemMultimediaRepository(loader), CategoryBridgeRepository(), TripBridgeRepository(), parameters()
        ))
        viewModel.stateData.observeForever { }

        viewModel.loadPlace(ItemId(10))

        val detail = awaitValue({ viewModel.stateData.value }) { it.showSuccess }.placeDetail!!
        assertEquals("Wzgórze Wawelskie", detail.name)
        assertEquals(listOf("Jan Kowalski"), detail.multimedia.map { (it as ItemMultimedia.ScaledPhoto.Image).author })
        assertEquals(listOf(20, 21), detail.relatedTrips.map { it.id.rawValue }.sorted())
    }

    @Test
    fun tripDetailContentIsLoaded() {
        val permissions = SuspendPermissions(ResumedActivityTracker(RuntimeEnvironment.getApplication()))
        val feature = TripDetailFeatureViewModel(tripDetails(), permissions)
        val content = TripContentViewModel(permissions)
        content.stateData.observeForever { }

        feature.load(ItemId(20))
        val loaded = awaitValue({ feature.viewEffectData.value?.peekObject() }) { it is TripDetailFeatureViewEffect.DetailLoaded }
        // As the trip detail screen hands the loaded detail to its content
        with((loaded as TripDetailFeatureViewEffect.DetailLoaded).tripDetail) {
            content.onContentLoaded(trip, description, photos.map { it.photo }, places, isInFavourites)
        }

        val state = awaitValue({ content.stateData.value }) { it.isDataLoaded }
        assertEquals("Wiślana Trasa Rowerowa: Kraków – Tyniec", state.trip?.name)
        assertEquals(listOf(10, 13), state.places.map { it.id.rawValue })
        assertEquals(1, state.photos.size)
    }

    @Test
    fun categoriesScreenListsTheCategoryHierarchy() {
        val viewModel = CategoryListViewModel(CategoryBridgeRepository())

        val rows = runBlocking { viewModel.getCategories(CategoryType.PLACE) }

        assertEquals(listOf("Zabytki", "Punkty widokowe"), rows.map { it.parentCategory.name })
    }

    @Test
    fun savedTripIsStoredListedAndDeleted() {
        val repository = TripsRepositoryController(TripsDbRepository(savedTripsDatabase.tripDao))
        val route = FullTripDb(TripDb(0, 0, "uuid-1", "Vistula", "", 12.5, 3600, "2026-12-14", "08:00:00"))
            .apply { trackPoints = listOf(TrackPointDb(50.0, 19.0, 200.0), TrackPointDb(50.1, 19.1, 230.0)) }
            .toTripDetail()
        runBlocking { repository.addFullRoute(route) }
        val viewModel = SavedTripsViewModel(repository)

        viewModel.loadAll()
        val saved = awaitValue({ viewModel.viewStateLiveData.value }) { it.trips.isNotEmpty() }.trips.single()
        assertEquals(30.0, saved.attributes.ascend.inMeters, 0.001)

        viewModel.removeTrip(saved)
        awaitValue({ viewModel.viewStateLiveData.value }) { it.trips.isEmpty() && it.showEmpty }
        assertEquals(emptyList<Any>(), runBlocking { repository.getFullRoutes() })
    }

    private fun tripDetails(): TripDetailBridgeRepository {
        val trips = TripBridgeRepository()
        val router = ControlledRouterImpl().apply { createNavigationRouter(routerIngredients()) }
        val tags = SqlRouteSegmentTagRepository(CachedRouteSegmentTagStorage(loader), CachedRouteSegmentTagValueStorage(loader), loader)
        val segments = DatabaseStyledSegmentsRepository(
            router, SegmentIdRepository(router, trips, loader), loader, tags, AppStyleDecorator()
        )
        return TripDetailBridgeRepository(PlaceBridgeRepository(loader), SqlItemMultimediaRepository(loader), segments, parameters())
    }

    private fun parameters() =
        SqlParameterRepository(DatabaseCoroutineSimpleLoader(TreespotDatabaseManager), CachedParameterStorage(loader))

    private fun routerIngredients() = RouterIngredients(
        FastRoutePointConverter().fastConvertToList(query(RoutePointSqlBuilder().withAll().buildSql())),
        RouteNodeConverter().fastConvertToList(query(RouteNodeSqlBuilder().withAll().buildSql())),
        RouteSegmentConverter().fastConvertToList(query(RouteSegmentSqlBuilder().withAll().buildSql())),
        emptyMap()
    )

    private fun query(sql: RawSql) = database.rawQuery(sql.sql, sql.array)

    /**
     * Stand-in for the app's settings, of which the trip detail reads the photo size.
     */
    private val settings = object : AbstractApplicationSettings() {
        override val databaseSettings = object : AbstractDatabaseSettings() {}
        override val routerSettings = object : AbstractRouterSettings() {
            override val routerType = RouterType.NAVIGATION
            override val segmentColorParamId = 1
        }
        override val baseCameraUpdateIngredients = LatLng(50.0614, 19.9366) to 12f
        override val placeHolderDrawable = 0
        override val webViewSettings = object : BaseWebViewSettings() {
            override val WEB_VIEW_FONT = ""
            override val WEB_VIEW_FONT_PATH = ""
            override val WEB_VIEW_FONT_SIZE = ""
        }
    }
}

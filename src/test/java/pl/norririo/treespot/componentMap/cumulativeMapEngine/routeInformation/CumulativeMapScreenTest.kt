package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.github.alvezo.coroutinePermission.CoroutinePermissionsInitProvider
import com.google.android.gms.maps.model.LatLng
import io.ktor.client.HttpClient
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.bikeRoute.ExampleBikeRouter
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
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
import pl.norririo.library.findRouteClient.RouteSpecification
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.componentMap.cumulative.CumulativeMapFeatureViewModel
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapViewModel
import pl.norririo.treespot.componentMap.cumulative.map.filter.poi.MapPoiFilterViewModel
import pl.norririo.treespot.componentMap.cumulative.viewData.CumulativeFeatureViewEffect
import pl.norririo.treespot.componentMap.cumulative.welcomeScreen.MapWelcomeScreenViewModel
import pl.norririo.treespot.componentMap.moduleConfiguration.TrailNetworkMapModule
import pl.norririo.treespot.coretreespotbridge.router.RouterIngredients
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.savedTripsDatabase.SavedTripsDatabase
import pl.norririo.treespot.savedTripsDatabase.TripsDbRepository
import pl.norririo.treespot.savedTripsRepository.TripsRepositoryController
import server.StubServerRule

/**
 * The cumulative map screen through its view models, on the bundled guide database wired as the
 * app's modules do, with the routing stand-in for found routes.
 */
@RunWith(RobolectricTestRunner::class)
class CumulativeMapScreenTest {

    @get:Rule
    val stub = StubServerRule()

    private lateinit var koin: Koin
    private val start = LatLngAlt.create(50.0617, 19.9373)
    private val end = LatLngAlt.create(50.0190, 19.8130)

    @Before
    fun wireTheGuideDatabase() {
        val database = guideDatabaseFromAssets()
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
        runBlocking(Dispatchers.IO) { TreespotDatabaseManager.createDatabase() }
        fun query(sql: RawSql) = database.rawQuery(sql.sql, sql.array)
        TreespotApplication.controlledRouter = ControlledRouterImpl().apply {
            createNavigationRouter(RouterIngredients(
                FastRoutePointConverter().fastConvertToList(query(RoutePointSqlBuilder().withAll().buildSql())),
                RouteNodeConverter().fastConvertToList(query(RouteNodeSqlBuilder().withAll().buildSql())),
                RouteSegmentConverter().fastConvertToList(query(RouteSegmentSqlBuilder().withAll().buildSql())),
                emptyMap()
            ))
        }
        koin = startKoin { modules(AppNavRepositoryModule(), TrailNetworkMapModule()) }.koin
    }

    @After
    fun stopKoinAfterTest() {
        stopKoin()
    }

    @Test
    fun placesAndTrailsOfTheGuideReachTheMapState() {
        val map = CumulativeMapViewModel(koin.get(), koin.get(), koin.get(), koin.get())

        map.loadPois(emptyList())
        map.loadSegments()

        val places = awaitValue({ map.poiMarkers.stateFlow.value.placePois }) { it.isNotEmpty() }
        assertTrue(places.map { it.id.rawValue }.contains(10))
        val segments = awaitValue({ map.trailNetwork.stateFlow.value.segments }) { it.isNotEmpty() }
        assertTrue(segments.all { it.points.isNotEmpty() && it.styles.isNotEmpty() })
    }

    @Test
    fun filterWithAnUncheckedCategoryHidesItsPlaces() {
        val map = CumulativeMapViewModel(koin.get(), koin.get(), koin.get(), koin.get())
        val filter = MapPoiFilterViewModel(koin.get())
        val categories = runBlocking { filter.getCategories() }

        categories.forEach { parent ->
            if (parent.parentCategory.name == "Zabytki") parent.uncheckAll()
            parent.childList.filter { it.child.name == "Zabytki" }.forEach { it.isChecked = false }
        }
        map.reloadPois(listOf(ItemModifier.Category(categories.flatMap { it.gatherSelected() })))

        val places = awaitValue({ map.poiMarkers.stateFlow.value.placePois }) { it.isNotEmpty() }
        assertFalse(places.map { it.id.rawValue }.contains(10))
    }

    @Test
    fun welcomeSearchFindsAPlace() {
        val engine = SearchRepositoryAssembler()
            .withSource(PlaceSearchSource.Factory(koin.get()), NumberLimit.of(6))
            .create()
        val welcome = MapWelcomeScreenViewModel(engine)

        val found = runBlocking { welcome.getResult("Wawel") }.filterIsInstance<SearchResultPlace>()

        assertTrue(found.map { it.id.rawValue }.contains(10))
    }

    @Test
    fun foundRouteIsShownSavedAndNavigated() {
        val feature = CumulativeMapFeatureViewModel(koin.get(), koin.get(), ExampleBikeRouter(client))
        val effects = feature.effectData.collect()

        feature.findRoute(RouteSpecification(start, emptyList(), end))
        val found = awaitValue({ effects.filterIsInstance<CumulativeFeatureViewEffect.LookingForRouteSucceeded>().firstOrNull() }) { true }

        // the route screen shows it, saves it into saved trips and starts navigating on it
        Robolectric.buildContentProvider(CoroutinePermissionsInitProvider::class.java).create()
        val savedTrips = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SavedTripsDatabase::class.java).build()
        val repository = TripsRepositoryController(TripsDbRepository(savedTrips.tripDao))
        val route = RouteInformationViewModel(repository, CoroutinePermissions.instance)
        val routeEffects = route.viewEffect.collect()
        route.showRouteInformationCollection(found.routeInformationCollection)
        awaitValue({ route.viewStateLiveData.value }) { it.hasData }

        route.saveRoute()
        awaitValue({ routeEffects.firstOrNull() }) { true }
        val saved = runBlocking { repository.getFullRoutes() }
        val tourist = found.routeInformationCollection.tourist!!
        assertEquals(listOf(tourist.trace.allPoints.size), saved.map { it.trace.allPoints.size })

        route.startNavigation()
        val navigation = awaitValue({ routeEffects.filterIsInstance<RouteInformationViewEffect.StartNavigation>().firstOrNull() }) { true }.navigation
        val message = navigation.updateLocation(tourist.trace.allPoints.first())
        assertTrue(message.commandsAheadOfUser.size > 0)
        savedTrips.close()
    }

    private val client = HttpClient { install(JsonFeature) { serializer = KotlinxSerializer(Serialization.commonJson) } }

    private fun <T> LiveData<LifecycledObject<T>>.collect(): List<T> =
        mutableListOf<T>().also { list -> observeForever { it.getObject()?.let(list::add) } }

    private fun <T> awaitValue(read: () -> T?, done: (T) -> Boolean): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.takeIf(done)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("value never came: ${read()}")
    }

    /**
     * Stand-in for the app's settings: the navigation router serves the trail network.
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

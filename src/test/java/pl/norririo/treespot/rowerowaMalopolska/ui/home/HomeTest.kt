package pl.norririo.treespot.rowerowaMalopolska.ui.home

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core.init.Core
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
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.guideDatabaseFromAssets
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.screenSearch.ScreenSearchSource
import pl.norririo.treespot.commonModel.screenSearch.SearchResultScreen
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripBridgeRepository

/**
 * The home screen on the guide database built from the bundled assets (set up as
 * GuideRepositoriesDatabaseTest does, with the home search engine assembled as AppModule does).
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private lateinit var database: SQLiteDatabase

    @Before
    fun createFromAssets() {
        database = guideDatabaseFromAssets()
        val application = RuntimeEnvironment.getApplication()
        Core.appContext = application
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
    }

    @Test
    fun homeSearchFindsAPlaceATripAndAScreen() = runBlocking(Dispatchers.IO) {
        val places = PlaceBridgeRepository(loader)
        val trips = TripBridgeRepository()
        val searchEngine = SearchRepositoryAssembler()
            .withSource(PlaceSearchSource.Factory(placeRepository = places), NumberLimit.of(3))
            .withSource(TripSearchSource.Factory(tripRepository = trips), NumberLimit.of(3))
            .withSource(ScreenSearchSource.Factory(), NumberLimit.of(5))
            .create()
        val viewModel = HomeViewModel(places, trips, searchEngine)

        val place = viewModel.getResult("wawelskie").filterIsInstance<SearchResultPlace>().single()
        assertTrue(place.id.rawValue == 10)
        val trip = viewModel.getResult("Tyniec").filterIsInstance<SearchResultTrip>()
        assertTrue(trip.any { it.id.rawValue == 20 })
        assertTrue(viewModel.getResult("Settings").single() is SearchResultScreen.Settings)
        assertTrue(viewModel.getResult("").isEmpty())
    }

    private val loader = object : SimpleLoader {
        override fun simpleLoad(rawSql: RawSql): Cursor = database.rawQuery(rawSql.sql, rawSql.array)
    }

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

/*
 * Loads guide data through the repository classes and checks what comes back from the asset data.
 * The setup keeps two copies of the same data: a raw SQLiteDatabase behind an in-test
 * SimpleLoader, and the database TreespotDatabaseManager creates, which the bridges and
 * DatabaseCoroutineSimpleLoader read. A test that writes must therefore write to the copy its
 * repository reads. Other tests build repositories by hand, from the router up to the trip detail,
 * or take them from the app's Koin module, and one parses GPX text without any database.
 */
package pl.norririo.treespot.guideRepository

import pl.norririo.framework.treespot_database.guideTestSettings
import android.database.Cursor
import android.graphics.Color
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.converters.router.FastRoutePointConverter
import pl.norririo.framework.guide.converters.router.RouteNodeConverter
import pl.norririo.framework.guide.converters.router.RouteSegmentConverter
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.guideDatabaseFromAssets
import pl.norririo.framework.treespot_database.interferer.PlannerInterferer
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteNodeSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RoutePointSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.componentMap.decorator.AppStyleDecorator
import pl.norririo.treespot.coretreespotbridge.gpx.GpxLoader
import pl.norririo.treespot.coretreespotbridge.router.RouterIngredients
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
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

/**
 * The guide repositories on the database built from the bundled assets: the SQL ones read it
 * through a SimpleLoader, the bridges over the legacy item repositories through
 * TreespotDatabaseManager, which the application's own creator fills from the same assets.
 */
@RunWith(RobolectricTestRunner::class)
class GuideRepositoriesDatabaseTest {

    /**
     * Opened directly from the assets, for the SQL repositories and the router's ingredients.
     */
    private lateinit var database: SQLiteDatabase
    private lateinit var loader: SimpleLoader

    @Before
    fun createFromAssets() {
        database = guideDatabaseFromAssets()
        // Runs the builder's SQL with its bind arguments straight on the asset copy, on whichever
        // thread calls it.
        loader = object : SimpleLoader {
            override fun simpleLoad(rawSql: RawSql): Cursor = database.rawQuery(rawSql.sql, rawSql.array)
        }
        val application = RuntimeEnvironment.getApplication()
        // The statics are set before the initializers, which are handed the same settings.
        TreespotApplication.application = application
        TreespotApplication.settings = settings
        TreespotApplication.baseUrl = "https://bike-portal.example/"
        DatabaseApplication.initialize(DatabaseInitializator(application, settings.databaseSettings))
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(
            application, listOf(DatabaseConfiguration(
                basePort = 45, baseUrl = "https://bike-portal.example/", interferers = mutableListOf<DatabaseInterferer>(PlannerInterferer)
            ))
        ))
        // As GuideComponent does; the database refuses queries on the main thread
        runBlocking(Dispatchers.IO) { TreespotDatabaseManager.createDatabase() }
    }

    @After
    fun stopKoinIfStarted() {
        // Stops the Koin that the module test starts; the setup never starts one itself.
        stopKoin()
    }

    @Test
    fun placesAndTripsComeWithTheirCategoriesAndPhotos() = runBlocking {
        val categories = CategoryBridgeRepository()
        val multimedia = SqlItemMultimediaRepository(loader)
        // Only items of type TRIP are selected; the ids are sorted because repository order is not
        // checked.
        val trips = TripBridgeRepository().getTrips(
            ItemSqlBuilder().withSimple().filterByType { FilterOption.EQ(it, ItemType.TRIP.text) }.buildSql()
        )

        assertEquals(listOf(20, 21), trips.map { it.id.rawValue }.sorted())
        // Place 10 and trip 20 resolve to different categories, compared by name.
        assertEquals(listOf("Zabytki"), categories.getCategoriesOf(ItemId(10)).map { it.name })
        assertEquals(listOf("Trasy rowerowe"), categories.getCategoriesOf(ItemId(20)).map { it.name })
        // single() and the cast assert that trip 20 has exactly one multimedia entry, an image,
        // whose author and title are checked as stored.
        val tripPhoto = multimedia.get(ItemId(20)).single() as ItemMultimedia.ScaledPhoto.Image
        assertEquals("Piotr Zieliński", tripPhoto.author)
        assertEquals("Bulwary Wisły pod Wawelem", tripPhoto.title)
    }

    @Test
    fun aVeryHardTripIsReadBackAsVeryHard() = runBlocking {
        // The update goes to the manager's database, which TripBridgeRepository reads; the raw
        // asset copy keeps its old value.
        TreespotDatabaseManager.currentDatabase.treespotDatabaseHelper.writableDatabase
            .execSQL("UPDATE trip SET difficulty = ? WHERE item_id = 21", arrayOf(TripDifficulty.VERY_HARD.level))

        // Unlike the first test's query, this one adds withTripAttributes, and the difficulty
        // asserted below is read from its rows.
        val trips = TripBridgeRepository().getTrips(ItemSqlBuilder().withSimple().withTripAttributes().buildSql())

        assertEquals(TripDifficulty.VERY_HARD, trips.single { it.id.rawValue == 21 }.difficulty)
    }

    @Test
    fun tripDetailLoadsWithItsPlacesPhotoAndRoutePoints() = runBlocking {
        val places = PlaceBridgeRepository(loader)
        val trips = TripBridgeRepository()
        // The router is built from routes read out of the asset copy, before the segment
        // repositories that take it.
        val router = ControlledRouterImpl().apply { createNavigationRouter(routerIngredients()) }
        val tags = SqlRouteSegmentTagRepository(CachedRouteSegmentTagStorage(loader), CachedRouteSegmentTagValueStorage(loader), loader)
        // Segment ids come from the router, the trip repository and the loader; styles come from
        // the tag repository and AppStyleDecorator.
        val segments = DatabaseStyledSegmentsRepository(
            router, SegmentIdRepository(router, trips, loader), loader, tags, AppStyleDecorator()
        )
        val repository = TripDetailBridgeRepository(places, SqlItemMultimediaRepository(loader), segments, parameters())

        // The !! turns a missing trip into a failure here rather than at the first assertion.
        val detail = repository.getTripDetail(ItemId(20))!!

        assertEquals("Wiślana Trasa Rowerowa: Kraków – Tyniec", detail.name)
        // The places are compared without sorting, so the detail's place order is part of the
        // check.
        assertEquals(listOf(10, 13), detail.places.map { it.id.rawValue })
        assertEquals(1, detail.photos.size)
        // Segment 1 then segment 2, three points each, from the Wawel boulevards to Tyniec
        val points = detail.tripTrace.allPoints
        assertEquals(6, points.size)
        // Latitudes are matched within 1e-9: the trace starts at 50.0535 and ends at 50.0205,
        // further south.
        assertEquals(50.0535, points.first().latitude, 1e-9)
        assertEquals(50.0205, points.last().latitude, 1e-9)
    }

    @Test
    fun placeDetailLoadsWithItsCategoryPhotoAndTrips() = runBlocking {
        // The place detail draws on multimedia, categories, trips and parameters; only categories
        // and trips go through bridges.
        val repository = PlaceDetailBridgeRepository(
            SqlItemMultimediaRepository(loader), CategoryBridgeRepository(), TripBridgeRepository(), parameters()
        )

        val detail = repository.getPlaceDetail(ItemId(10))

        assertEquals("Wzgórze Wawelskie", detail.name)
        assertEquals(listOf("Zabytki"), detail.inCategories.map { it.name })
        // The main photo and a role-less one (the detail's photos)
        assertEquals(listOf("main", ""), detail.multimedia.map { (it as ItemMultimedia.ScaledPhoto.Image).role })
        // Both trips relate to place 10; sorting drops their order.
        assertEquals(listOf(20, 21), detail.relatedTrips.map { it.id.rawValue }.sorted())
    }

    @Test
    fun moduleTheAppLoadsBindsWhatThePlaceScreensAskFor() = runBlocking {
        // Any Koin left by an earlier test is stopped, so only AppNavRepositoryModule is loaded
        // here.
        stopKoin()
        val koin = startKoin { modules(AppNavRepositoryModule()) }.koin

        // The module's PlaceRepository answers an IN filter on ids 11 and 12 with exactly those
        // places.
        assertEquals(listOf(11, 12), koin.get<PlaceRepository>().getPlaces(
            ItemSqlBuilder().withSimple().filterById { FilterOption.IN(it, listOf(11, 12)) }.buildSql()
        ).map { it.id.rawValue }.sorted())
        // Category 1 carries the same name as place 10's category.
        assertEquals("Zabytki", koin.get<CategoryRepository>().getChildCategoryById(1).name)
        assertEquals("Wzgórze Wawelskie", koin.get<PlaceDetailRepository>().getPlaceDetail(ItemId(10)).name)
        Unit
    }

    @Test
    fun anIndentedGpxTrackKeepsItsColourAndTheSegmentsAfterIt() {
        // The color element sits indented inside the first trkseg's extensions, before that
        // segment's only point.
        val gpx = """<?xml version="1.0"?>
<gpx><trk><trkseg>
  <extensions>
    <color r="255" g="0" b="0"/>
  </extensions>
  <trkpt lat="50.06" lon="19.94"/>
</trkseg><trkseg>
  <trkpt lat="50.05" lon="19.93"/>
</trkseg></trk></gpx>"""

        val segments = GpxLoader().parseSegments(gpx.byteInputStream(), 7)

        // Two segments show that parsing went on past the first segment's extensions into the
        // second trkseg.
        assertEquals(2, segments.size)
        // r 255, g 0 and b 0 must come back as Color.RED, opaque pure red.
        assertEquals(Color.RED, segments[0].color)
    }

    private val settings = guideTestSettings

    /**
     * Parameters are read through the manager's database, while their cache storage queries the
     * asset copy through the in-test loader.
     */
    private fun parameters() =
        SqlParameterRepository(DatabaseCoroutineSimpleLoader(TreespotDatabaseManager), CachedParameterStorage(loader))

    /**
     * Points, nodes and segments are queried from the asset copy and converted; the last argument
     * is an empty map.
     */
    private fun routerIngredients() = RouterIngredients(
        FastRoutePointConverter().fastConvertToList(query(RoutePointSqlBuilder().withAll().buildSql())),
        RouteNodeConverter().fastConvertToList(query(RouteNodeSqlBuilder().withAll().buildSql())),
        RouteSegmentConverter().fastConvertToList(query(RouteSegmentSqlBuilder().withAll().buildSql())),
        emptyMap()
    )

    /**
     * Returns the raw cursor for the converters to read.
     */
    private fun query(sql: RawSql) = database.rawQuery(sql.sql, sql.array)
}

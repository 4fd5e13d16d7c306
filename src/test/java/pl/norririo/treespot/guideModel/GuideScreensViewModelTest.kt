package pl.norririo.treespot.guideModel

import android.database.Cursor
import android.os.Looper
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.guideDatabaseFromAssets
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository
import pl.norririo.treespot.savedTrips.SavedTripsViewModel
import pl.norririo.treespot.savedTripsDatabase.SavedTripsDatabase
import pl.norririo.treespot.savedTripsDatabase.TripsDbRepository
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb
import pl.norririo.treespot.savedTripsRepository.TripsRepositoryController
import pl.norririo.treespot.savedTripsRepository.model.toTripDetail

/**
 * The guide's list screens through their view models: the place list on the bundled guide
 * database, the saved trips on an in-memory saved-trips database.
 */
@RunWith(RobolectricTestRunner::class)
class GuideScreensViewModelTest {

    private val savedTripsDatabase = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        SavedTripsDatabase::class.java
    ).build()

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
        val database = guideDatabaseFromAssets()
        val viewpoints = Category.Child(2, "Punkty widokowe", CategoryType.PLACE, true, true, true, 0)
        val categories = object : CategoryRepository {
            override suspend fun getCategories(type: CategoryType?, onlyPublic: Boolean) = CategoryHierarchy.Empty
            override suspend fun getCategoriesOf(id: ItemId, onlyPublic: Boolean) = listOf(viewpoints)
            override suspend fun getChildCategoryById(id: Int) = viewpoints
            override suspend fun getParentCategoryById(id: Int) = throw NoSuchElementException()
        }
        val viewModel = PlaceListViewModel(PlaceBridgeRepository(object : SimpleLoader {
            override fun simpleLoad(rawSql: RawSql): Cursor = database.rawQuery(rawSql.sql, rawSql.array)
        }), categories)
        // The list state folds results only while the screen observes it
        viewModel.stateData.observeForever { }

        viewModel.loadWithModifiers(listOf(ItemModifier.Category(listOf(viewpoints)), ItemModifier.Sort.Name(true)))

        val state = awaitValue({ viewModel.stateData.value?.get() }) { it.showSuccess }
        assertEquals(listOf(12, 14), state.places.map { it.id.rawValue })
        val selected = awaitValue({ viewModel.selectedCategories.value }) { true }
        assertEquals(listOf(viewpoints), selected.modifiers.filterIsInstance<ItemModifier.Category>().single().categories)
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
}

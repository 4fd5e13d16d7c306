/*
 * Tests saved-trip storage on an in-memory Room database that is built for each test and closed
 * afterwards. The first test saves a route with its track and search points through
 * TripsDbRepository, reads it back from the listing, deletes it by uuid, then queries the track
 * point table directly to check that the points went with it. The second checks that the array
 * type converters read back the text they write.
 */
package pl.norririo.treespot.savedTripsDatabase

import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb
import pl.norririo.treespot.savedTripsDatabase.model.SearchPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb
import pl.norririo.treespot.savedTripsDatabase.typeConverter.DoubleArrayConverter
import pl.norririo.treespot.savedTripsDatabase.typeConverter.StringArrayConverter

@RunWith(RobolectricTestRunner::class)
class TripsDbRepositoryTest {

    /**
     * In memory, so nothing lasts past database.close().
     */
    private val database = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        SavedTripsDatabase::class.java
    ).build()
    /**
     * The repository works through the database's tripDao.
     */
    private val repository = TripsDbRepository(database.tripDao)

    @After
    fun tearDown() {
        database.close()
    }

    // Save a found route, list it with its points in order, delete it with its points
    @Test
    fun savedTripRoundTrip() = runBlocking {
        val route = FullTripDb(
            TripDb(0, 0, "uuid-1", "Vistula", "", 12.5, 3600, "2026-12-14", "08:00:00")
        ).apply {
            // Two points each, in a known order, so the read-back can check order by elevation and
            // by latitude.
            trackPoints = listOf(TrackPointDb(50.0, 19.0, 200.0), TrackPointDb(50.1, 19.1, 210.0))
            searchPoints = listOf(SearchPointDb(50.0, 19.0), SearchPointDb(50.1, 19.1))
        }
        repository.addFullRoute(route)

        // single() asserts that the save produced exactly one route.
        val saved = repository.getFullRoutes().single()
        assertEquals("uuid-1", saved.trip.uuid)
        assertEquals(listOf(200.0, 210.0), saved.trackPoints!!.map { it.elevation })
        assertEquals(listOf(50.0, 50.1), saved.searchPoints!!.map { it.latitude })

        repository.removeRouteByUUID("uuid-1")
        assertTrue(repository.getFullRoutes().isEmpty())
        // A lookup by uuid returns null for a removed route.
        assertNull(repository.getFullRoute("uuid-1"))
        // A direct query on the TrackPointDb table shows the points are gone, not just left out of
        // the full-route reads.
        val points = database.query("SELECT * FROM TrackPointDb", null)
        assertEquals(0, points.count)
        // The raw cursor is closed by hand.
        points.close()
    }

    // The database's array columns read back what was written: empty arrays and texts with spaces
    @Test
    fun arrayConvertersReadBackWhatTheyWrote() {
        val doubles = DoubleArrayConverter()
        val strings = StringArrayConverter()

        // Values written to text must come back as the same doubles, in the same order.
        assertEquals(listOf(50.0, 19.5), doubles.toDoubleArray(doubles.toString(arrayOf(50.0, 19.5))).toList())
        assertEquals(emptyList<Double>(), doubles.toDoubleArray(doubles.toString(emptyArray())).toList())
        // Texts containing spaces must come back as the same two elements.
        assertEquals(listOf("Kraków Główny", "Tyniec"), strings.toDoubleArray(strings.toString(arrayOf("Kraków Główny", "Tyniec"))).toList())
        // An empty array reads back as empty, not as one empty element.
        assertEquals(emptyList<String>(), strings.toDoubleArray(strings.toString(emptyArray())).toList())
    }
}

/*
 * Stores two audio trips through RoomAudioTripRepository in an in-memory Room database.
 * getAudioPlaces must return only the places of the requested trip, with the stored uri kept.
 */
package pl.norririo.library.audio_manager_library.database.audio_trip

import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.audio_manager_library.database.AudioguideDatabase
import pl.norririo.library.audio_manager_library.model.AudioPlace
import pl.norririo.library.audio_manager_library.model.AudioTrip
import pl.norririo.library.audio_manager_library.model.AudioTripWithPlaces

@RunWith(RobolectricTestRunner::class)
class RoomAudioTripRepositoryTest {

    /**
     * JUnit creates a new test instance per test, so each test gets its own empty in-memory
     * database, which the close in tearDown discards.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        AudioguideDatabase::class.java
    ).build()
    private val repository = RoomAudioTripRepository(database.audioTripDao)

    @After
    fun tearDown() {
        database.close()
    }

    /**
     * Builds a place of the given trip whose position equals its item id. The other arguments are
     * the same for every place.
     */
    private fun place(tripId: Int, itemId: Int) =
        AudioPlace("place $itemId", 50.0, 19.0, 30.0, null, itemId = itemId, position = itemId, tripId = tripId)

    // Only the asked trip's places, with their audio source
    @Test
    fun listsTripPlaces() = runBlocking {
        repository.addAudioTripWithPlaces(AudioTripWithPlaces(AudioTrip(1, "Old Town")).apply {
            audioPlaces = listOf(place(1, 10).apply { uri = "file.mp3" }, place(1, 11))
        })
        repository.addAudioTripWithPlaces(AudioTripWithPlaces(AudioTrip(2, "Kazimierz")).apply {
            audioPlaces = listOf(place(2, 20))
        })

        val places = repository.getAudioPlaces(1)

        // The ids are compared as sets, so the order in which the places come back is not checked.
        assertEquals(setOf(10, 11), places.map { it.itemId }.toSet())
        assertEquals("file.mp3", places.single { it.itemId == 10 }.uri)
    }
}

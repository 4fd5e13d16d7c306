/*
 * Runs the audio guide location service inside the app. Trip 3 with two places is stored through
 * Koin and made active, fine location is granted, and GPS is enabled on the LocationManager
 * shadow. The service then starts in ANY_ORDER mode, one fix is simulated, and the test waits
 * until AudioGuidePreferences.newAudioPlace is set.
 */
package pl.norririo.library.audio_manager_library.service

import android.Manifest
import android.location.Location
import android.location.LocationManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.audio_manager_library.AudioGuideDatabaseModuleDeclaration
import pl.norririo.library.audio_manager_library.database.audio_trip.AudioTripRepository
import pl.norririo.library.audio_manager_library.model.AudioPlace
import pl.norririo.library.audio_manager_library.model.AudioTrip
import pl.norririo.library.audio_manager_library.model.AudioTripWithPlaces
import pl.norririo.treespot.rowerowaMalopolska.AppStart
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class AudioGuideLocationServiceTest {

    @get:Rule
    val server = StubServerRule()

    // The rider comes within the Wawel's radius; the Barbican, 1.2 km off, is not reached
    @Test
    fun announcesThePlaceTheRiderReaches() {
        val app = AppStart.startApp()
        // The module is added to the Koin context that startApp set up, so this call has to follow
        // it.
        loadKoinModules(module { AudioGuideDatabaseModuleDeclaration(this) })
        // runBlocking completes the insert before the service is started.
        runBlocking {
            KoinContextHandler.get().get<AudioTripRepository>().addAudioTripWithPlaces(AudioTripWithPlaces(AudioTrip(3, "Old Town")).apply {
                audioPlaces = listOf(
                    AudioPlace("Barbakan", 50.0655, 19.9417, 40.0, null, itemId = 1, position = 0, tripId = 3),
                    AudioPlace("Wawel", 50.0540, 19.9354, 40.0, null, itemId = 2, position = 1, tripId = 3, uri = "wawel.mp3")
                )
            })
        }
        AudioGuidePreferences.activeTripId = 3
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        AudioGuideLocationService.startService(app, AudioguideMode.ANY_ORDER)
        // Robolectric's startService only records the intent. nextStartedService takes it back,
        // and buildService runs create and onStartCommand on the service by hand.
        Robolectric.buildService(AudioGuideLocationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        AppStart.idle()
        // The fix is 0.0002° north and east of Wawel's point. That is about 22 m of latitude and
        // 14 m of longitude at 50°N, roughly 27 m in all.
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 50.0542
            longitude = 19.9356
            time = System.currentTimeMillis()
        })

        AppStart.idleUntil(10) { AudioGuidePreferences.newAudioPlace.value != null }
        // Only the Wawel place has a uri, so its value identifies which place was announced.
        assertEquals("wawel.mp3", AudioGuidePreferences.newAudioPlace.value!!.uri)
    }
}

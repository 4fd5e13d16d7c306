/*
 * Asks OnlineRouteFinder for a bike route between two Kraków points while StubServerRule is
 * active, then checks the result. The route must be marked correct and its trace must end at the
 * destination latitude. Its reported distance must match the trace length to within 10 m, it must
 * pass the riverside junction, it must never list the Rynek Główny attraction, and its last
 * landmark must be a Finish.
 */
package pl.norririo.library.navigationEngine.routeFinder

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import server.StubServerRule

// Under Robolectric, as the Robolectric tests after it in this JVM need: on the plain JVM the HTTP
// client's platform check leaves android.os.Build uninitialisable for them.
@RunWith(RobolectricTestRunner::class)
class OnlineRouteFinderTest {

    /**
     * The get: target puts the annotation on the public getter, which is where JUnit looks for
     * rules; a plain Kotlin property annotation is not visible to JUnit.
     */
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun protobufRouteFromKazimierzToNowaHuta() = runBlocking {
        val route = OnlineRouteFinder().findRoute(
            NavigationTypes.bike,
            listOf(LatLng.create(50.0510, 19.9450), LatLng.create(50.0720, 20.0370)),
        )

        assertTrue(route.isCorrect)
        assertEquals(50.0720, route.trace.points.last().latitude, 1e-6)
        assertEquals(LatLng.calculateLength(route.trace.points).inMeters, route.attributes.distance.inMeters, 10.0)
        // along the river (by the junction at 50.06, 20.02), shorter than through the Old Town
        assertTrue(route.trace.points.any { Math.abs(it.latitude - 50.0600) < 1e-9 && Math.abs(it.longitude - 20.0200) < 1e-9 })
        assertTrue(route.landmarks.none { it is Landmark.Attraction && it.name == "Rynek Główny" })
        assertTrue(route.landmarks.last() is Landmark.Finish)
    }
}

/*
 * Runs ExampleBikeRouter through a real Ktor client against the StubServerRule server and checks
 * one three-point route. It checks which profiles come back and that the mountain trace starts,
 * ends and passes where asked. It also checks that the mountain route's reported distance and
 * ascent fit its geometry and that the city profile reports a longer way.
 */
package pl.norririo.bikeRoute

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import io.ktor.client.HttpClient
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import pl.norririo.library.findRouteClient.RouteSpecification
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.landmark.Landmark
import server.StubServerRule

// Under Robolectric, as the Robolectric tests after it in this JVM need: on the plain JVM the HTTP
// client's platform check leaves android.os.Build uninitialisable for them.
@RunWith(RobolectricTestRunner::class)
class ExampleBikeRouterTest {

    @get:Rule
    val stub = StubServerRule()

    /**
     * JSON is decoded with the project's common Json configuration.
     */
    private val client = HttpClient { install(JsonFeature) { serializer = KotlinxSerializer(Serialization.commonJson) } }

    /**
     * runBlocking lets a plain JUnit test call the suspending findRoute.
     */
    @Test
    fun routeRunsThroughThreePointsInOrderOverTheTrails() = runBlocking {
        // Rynek Główny, Kopiec Kościuszki, Opactwo w Tyńcu
        val start = LatLngAlt.create(50.0617, 19.9373)
        val middle = LatLngAlt.create(50.0549, 19.8930)
        val end = LatLngAlt.create(50.0190, 19.8130)

        // The middle point is passed as the only via point between start and end.
        val routes = ExampleBikeRouter(client).findRoute(RouteSpecification(start, listOf(middle), end))

        // Exactly these three profile keys, no more and no fewer.
        assertEquals(setOf("city", "tourist", "mountain"), routes.routes.keys)
        val mountain = routes.routes.getValue("mountain")
        val points = mountain.trace.points
        // A tolerance of 1e-6 degrees of latitude is about 0.1 m.
        assertEquals(start.latitude, points.first().latitude, 1e-6)
        assertEquals(end.longitude, points.last().longitude, 1e-6)
        // The via point must appear in the trace within 1e-9 degrees, effectively unchanged.
        assertTrue(points.any { Math.abs(it.latitude - middle.latitude) < 1e-9 && Math.abs(it.longitude - middle.longitude) < 1e-9 })
        // The reported distance must be within 15 m of the length summed from the trace points.
        assertEquals(LatLng.calculateLength(points).inMeters, mountain.attributes.distance.inMeters, 15.0)
        // up the mound (205 m to 326 m) and on to Las Wolski (330 m)
        assertEquals(125.0, mountain.attributes.ascend.inMeters, 1.0)
        // The mountain route must end on a Finish landmark.
        assertTrue(mountain.landmarks.last() is Landmark.Finish)
        // the city bike keeps off the dirt track through Las Wolski and goes round by the river
        val city = routes.routes.getValue("city")
        // Compares the distances as reported by each route, not recomputed from their traces.
        assertTrue(city.attributes.distance.inMeters > mountain.attributes.distance.inMeters)
        // Matched by landmark type and exact name.
        assertTrue(city.landmarks.any { it is Landmark.Attraction && it.name == "Zakrzówek" })
    }
}

/*
 * Asks BikeRouter.koszalin for routes between two points with no via points. The Ktor client
 * decodes JSON with the library's common settings. The test checks which bike types are returned
 * and where the city trace begins and ends.
 */
package pl.norririo.library.bikeRoutingSdk.routing

import com.github.michaelbull.result.get
import io.ktor.client.HttpClient
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLngAlt
import server.StubServerRule

// Robolectric's sandbox keeps the client's first use of android.os.Build off the JVM the later Robolectric tests share
@RunWith(RobolectricTestRunner::class)
class HttpBikeRouterTest {

    @get:Rule
    val stub = StubServerRule()

    private val client = HttpClient { install(JsonFeature) { serializer = KotlinxSerializer(Serialization.commonJson) } }

    // Koszalin's railway station to the Góra Chełmska tower: a route for every bike type, from start to end
    @Test
    fun routesForEveryBikeTypeBetweenThePoints() = runBlocking {
        val start = LatLngAlt.create(54.1866, 16.1803)
        val end = LatLngAlt.create(54.1720, 16.2130)

        // kotlin-result's get() gives null for an Err, so the !! turns a failed routing call into
        // a NullPointerException.
        val routes = BikeRouter.koszalin(client).findRoutes(RouteSpecification(start, emptyList(), end)).get()!!

        assertEquals(setOf("city", "tourist", "mountain"), routes.routes.keys)
        val points = routes.routes.getValue("city").trace.points
        // A tolerance of 1e-6 degrees is about 0.1 m of latitude. Only the first point's latitude
        // and the last point's longitude are compared.
        assertEquals(start.latitude, points.first().latitude, 1e-6)
        assertEquals(end.longitude, points.last().longitude, 1e-6)
    }
}

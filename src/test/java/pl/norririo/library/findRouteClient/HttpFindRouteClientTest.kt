/*
 * Runs HttpFindRouteClient with elevation requested between two points with no via points. The
 * reply must have bike and foot routes but no car route, and the bike trace must carry altitudes.
 */
package pl.norririo.library.findRouteClient

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.github.michaelbull.result.get
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import server.StubServerRule

// Under Robolectric, as the Robolectric tests after it in this JVM need: on the plain JVM the HTTP
// client's platform check leaves android.os.Build uninitialisable for them.
@RunWith(RobolectricTestRunner::class)
class HttpFindRouteClientTest {

    @get:Rule
    val stub = StubServerRule()

    @Test
    fun bikeAndFootRoutesWithElevationButNoCarRoute() = runBlocking {
        val routes = HttpFindRouteClient(withElevation = true).findRoute(
            RouteSpecification(LatLngAlt.create(50.0617, 19.9373), emptyList(), LatLngAlt.create(50.0380, 19.9140))
        ).get()!!

        assertNull(routes.carRoute)
        val bike = routes.bikeRoute!!
        // Both the lowest altitude of 203 m (within 0.1 m) and the positive ascent rely on the
        // points carrying the altitudes that withElevation = true asks for.
        assertEquals(203.0, bike.trace.points.minOf { it.altitude }, 0.1)
        assertTrue(bike.attributes.ascend.inMeters > 0)
        assertTrue(routes.footRoute!!.trace.points.size > 2)
    }
}

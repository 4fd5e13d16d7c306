/*
 * PercentOnRouteCalculatorImpl must snap a position onto the route through OnRouteCalculatorImpl
 * and report the share of route length behind it.
 */
package pl.norririo.library.navigationEngine.math.percent

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.onRoute.OnRouteCalculatorImpl

class PercentOnRouteCalculatorImplTest {

    @Test
    fun percentIsTheShareOfTheRouteBehindTheSnappedPosition() {
        val route = listOf(
            LatLngAlt.create(50.0, 20.0),
            LatLngAlt.create(50.002, 20.0),
            LatLngAlt.create(50.004, 20.0),
        )
        val calculator = PercentOnRouteCalculatorImpl(OnRouteCalculatorImpl(route))

        // a quarter of the way, 70 m east of the route
        assertEquals(25.0, calculator.getPercent(LatLngAlt.create(50.001, 20.001)).value, 0.1)
        // Each leg is 0.002° of latitude, about 222 m, so the route is about 445 m long. 50.001
        // lies 111 m in, which is 25%, and 50.003 lies 334 m in, which is 75%.
        assertEquals(75.0, calculator.getPercent(LatLngAlt.create(50.003, 20.0)).value, 0.1)
    }
}

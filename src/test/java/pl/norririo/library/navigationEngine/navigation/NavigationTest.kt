/*
 * Checks Navigation.updateLocation on a straight route. Along the route it reports Navigating with
 * distances to the finish, and near the end it reports Finished with no commands left. Off to one
 * side it reports Navigating or OutOfRoute, depending on the distance.
 */
package pl.norririo.library.navigationEngine.navigation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.state.NavigationResult

/**
 * A route about 1.1 km straight north, with a finish landmark at its end.
 */
class NavigationTest {

    private val route = (0..10).map { LatLngAlt.create(50.0 + it * 0.001, 20.0) }
    private val finish = Landmark.Finish(route.last())

    @Test
    fun userAlongTheRouteIsNavigatingWithTheFinishAheadThenFinishes() {
        val navigation = Navigation(route, listOf(finish))

        // 50.005 is the sixth point, so five legs of 0.001° (about 111.2 m each) remain. That
        // gives about 556 m, both as the whole distance and as the distance to the finish command.
        val middle = navigation.updateLocation(LatLngAlt.create(50.005, 20.0))
        val navigating = middle.result as NavigationResult.Navigating
        assertEquals(556.0, navigating.wholeDistanceToFinish.inMeters, 2.0)
        assertSame(finish, middle.commandsAheadOfUser.closestCommand?.poi)
        assertEquals(556.0, middle.commandsAheadOfUser.closestCommand!!.distance.inMeters, 2.0)

        val nearEnd = navigation.updateLocation(LatLngAlt.create(50.0098, 20.0))
        assertSame(NavigationResult.Finished, nearEnd.result)
        assertEquals(0, nearEnd.commandsAheadOfUser.size)
    }

    @Test
    fun userFartherFromTheRouteThanTheLimitIsOutOfRoute() {
        val navigation = Navigation(route, listOf(finish))

        // about 40 m and 70 m east of the route, with the 50 m default limit
        val within = navigation.updateLocation(LatLngAlt.create(50.005, 20.00056)).result
        // 0.001° of longitude at 50°N is about 111.3 × cos 50° ≈ 71.5 m, and 0.00056° is about 40
        // m.
        val outside = navigation.updateLocation(LatLngAlt.create(50.005, 20.001)).result

        assertTrue(within is NavigationResult.Navigating)
        assertSame(NavigationResult.OutOfRoute, outside)
    }
}

/*
 * Drives NavigationViewModel with simulated GPS fixes from Robolectric's LocationManager shadow
 * and records every NavigationViewState it emits. Set-up installs the location and permission
 * providers, grants fine location and enables only GPS. The test then walks the user before the
 * turn, past it, off the route and into the finish, checking commands, distances, times and the
 * final cancellation of the navigation job.
 */
package pl.norririo.library.navigationViewLibrary

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.github.alvezo.coroutineLocation.CoroutineLocationInitProvider
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.github.alvezo.coroutinePermission.CoroutinePermissionsInitProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.landmark.TurnType
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.navigationViewLibrary.controller.AppNavigationController
import pl.norririo.library.navigationViewLibrary.viewData.NavigationViewState

/**
 * A route about 1.1 km straight north with a right turn in its middle and a finish at its end; the
 * user's fixes come from Android's LocationManager.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationViewModelTest {

    private val application = RuntimeEnvironment.getApplication()
    private val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Eleven points from 50.000 to 50.010 N in 0.001° steps, each about 111 m apart, all at 20.0
     * E.
     */
    private val route = (0..10).map { LatLngAlt.create(50.0 + it * 0.001, 20.0) }
    /**
     * route[5] puts the turn at 50.005 N, about 556 m from the start.
     */
    private val turn = Landmark.Turn(route[5], TurnType.TURN_RIGHT, "Długa")
    private val finish = Landmark.Finish(route.last())
    private var fixTime = 0L

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(CoroutineLocationInitProvider::class.java)
        Robolectric.setupContentProvider(CoroutinePermissionsInitProvider::class.java)
        // With fine location granted, GPS enabled and the network provider disabled, simulated
        // fixes can only arrive through GPS.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
    }

    private fun moveTo(latitude: Double, longitude: Double) {
        // Fixes ten seconds apart, well past the two-second interval the view model asks for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        fixTime += 10_000
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = fixTime
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Runs the queued main-looper work so that the fix is delivered and the resulting state is
        // already in states when the caller reads states.last().
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun locationsAlongTheRouteGiveCommandsAheadDistanceAndTimeLeftThenOffRouteThenFinished() {
        val viewModel = NavigationViewModel(CoroutinePermissions.instance, AppNavigationController())
        val states = mutableListOf<NavigationViewState>()
        viewModel.viewStateData.observeForever { states += it }

        viewModel.start(Navigation(route, listOf(turn, finish)), NavigationTypes.bike)
        shadowOf(Looper.getMainLooper()).idle()

        moveTo(50.002, 20.0)
        val beforeTurn = states.last()
        assertTrue(beforeTurn.isNavigating)
        assertFalse(beforeTurn.isError)
        assertEquals(listOf(turn, finish), beforeTurn.commands.map { it.poi })
        // Worked numbers: from 50.002 the turn at 50.005 is 0.003° ahead, about 333 m, and the
        // finish at 50.010 is 0.008° ahead, about 889 m.
        assertEquals(333.0, beforeTurn.commands.first().distance.inMeters, 2.0)
        assertEquals(889.0, beforeTurn.distanceToFinish!!.inMeters, 2.0)
        assertEquals(NavigationTypes.bike, beforeTurn.type)
        // For bike navigation the current time to finish is the bike estimate, and walking the
        // same remaining distance takes longer.
        assertEquals(beforeTurn.timeToFinishBike, beforeTurn.currentTimeToFinish)
        assertTrue(beforeTurn.timeToFinishWalk!! > beforeTurn.timeToFinishBike!!)

        moveTo(50.007, 20.0)
        val afterTurn = states.last()
        assertEquals(listOf(finish), afterTurn.commands.map { it.poi })
        assertTrue(afterTurn.currentTimeToFinish!! < beforeTurn.currentTimeToFinish!!)

        // At this latitude 0.002° of longitude is roughly 143 m east of the route line, which is
        // reported as OUT_OF_ROUTE with no commands.
        moveTo(50.007, 20.002)
        val offRoute = states.last()
        assertTrue(offRoute.isError)
        assertEquals(LocationError.OUT_OF_ROUTE, offRoute.locationError)
        assertTrue(offRoute.commands.isEmpty())

        // 50.0098 is about 22 m short of the finish point, close enough for the state to turn
        // finished and for the navigation job to be cancelled.
        moveTo(50.0098, 20.0)
        val finished = states.last()
        assertTrue(finished.isFinished)
        assertFalse(finished.isNavigating)
        assertTrue(finished.commands.isEmpty())
        assertNotNull(viewModel.navigationJob)
        assertTrue(viewModel.navigationJob!!.isCancelled)
    }
}

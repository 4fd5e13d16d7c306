/*
 * Robolectric tests of the LocationState stream from observeLocation. Each test sets permission
 * and provider flags on the shadow LocationManager, then starts observing on the main dispatcher.
 * It then checks the states collected into states and, where asserted, getLastCachedLocation.
 * setUp installs the library's init provider and leaves only GPS on, so each test changes one
 * condition.
 */
package com.github.alvezo.coroutineLocation.provider

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.github.alvezo.coroutineLocation.CoroutineLocationInitProvider
import com.github.alvezo.coroutineLocation.state.LocationState
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationStatesTest {

    private val application = RuntimeEnvironment.getApplication()
    private val locationManager =
        application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val states = mutableListOf<LocationState>()

    @Before
    fun setUp() {
        // Runs the library's content provider the way app startup would, before any observation
        // begins.
        Robolectric.setupContentProvider(CoroutineLocationInitProvider::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With network off, turning GPS off is enough to leave no provider enabled.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
    }

    /**
     * Main.immediate starts collecting at once, and idling the main looper lets the first state
     * arrive before assertions. The result is returned so a test can cancel it.
     */
    private fun observe() = CoroutineScope(Dispatchers.Main.immediate)
        .observeLocation(LocationRequest.create().setInterval(1000), null) { states += it }
        .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun withoutPermissionStateIsNoPermissionAndCached() {
        observe()

        // No permission was granted, so exactly one state arrives.
        assertEquals(listOf(LocationState.NoPermission), states)
        // The cache holds the last emitted state even when that state is not a location.
        assertEquals(LocationState.NoPermission, getLastCachedLocation())
    }

    @Test
    fun withProvidersOffStateIsLocationDisabled() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)

        observe()

        // Permission alone is not enough: with both providers off, LocationDisabled is the only
        // state.
        assertEquals(listOf(LocationState.LocationDisabled), states)
    }

    @Test
    fun locationFromLocationManagerIsDeliveredAndCached() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val job = observe()
        // Reported on the GPS provider, the only one setUp left enabled.
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 50.06
            longitude = 19.94
            time = 1000
        }

        shadowOf(locationManager).simulateLocation(location)
        // The update is delivered through the main looper, so it shows up in states only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if any other state came before or after the location.
        val state = states.single() as LocationState.Success
        // A delta of 0.0 requires the latitude to come through unchanged.
        assertEquals(50.06, state.location.latitude, 0.0)
        assertEquals(state, getLastCachedLocation())
        // Cancelled so the location request does not outlive the test.
        job.cancel()
    }
}

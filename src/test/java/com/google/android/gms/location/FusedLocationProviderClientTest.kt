package com.google.android.gms.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FusedLocationProviderClientTest {

    /** High-accuracy updates and the last location come from the system's GPS provider. */
    @Test
    fun handsOnToTheLocationManager() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val client = LocationServices.getFusedLocationProviderClient(application)
        val received = ArrayList<Location>()
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                received += result.locations
            }
        }
        client.requestLocationUpdates(
            LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(1000),
            callback,
            Looper.getMainLooper()
        )

        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.06; longitude = 19.94; time = 1000 }
        shadowOf(locationManager).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(50.06 to 19.94), received.map { it.latitude to it.longitude })
        assertEquals(50.06, client.lastLocation.result!!.latitude, 0.0)
    }
}

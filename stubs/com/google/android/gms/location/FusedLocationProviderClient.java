// Stand-in for Google Play services location's com.google.android.gms.location.FusedLocationProviderClient: answers the last location from Android's LocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final Context applicationContext;
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        applicationContext = context.getApplicationContext();
        locationManager = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The newer of the GPS and network fixes the system knows, or null. */
    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location last = gps;
        if (last == null || (network != null && network.getTime() > last.getTime())) last = network;
        return Tasks.forResult(last);
    }
}

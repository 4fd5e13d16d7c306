/*
 * Provides two shared high-accuracy location requests that differ only in their update timing.
 */
package pl.norririo.treespot.commonModel

import com.google.android.gms.location.LocationRequest

object LocationRequests {

    /**
     * Asks for updates every 6000 ms, and never faster than every 3000 ms.
     */
    val fastLocationRequest: LocationRequest =
        LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(6000).setFastestInterval(3000)

    /**
     * Asks for updates every 5000 ms, and never faster than every 1000 ms.
     */
    val slowLocationRequest: LocationRequest =
        LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(5000).setFastestInterval(1000)

}

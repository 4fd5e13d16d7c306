/*
 * Binds a map action to a given map so the pair can be passed on as a plain Runnable; each run
 * calls the action once.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap

/**
 * Runs one action given to [ControlledMapView.runOnMap] on the loaded map.
 */
internal class ControlledMapViewRunOnMapTask(private val onMapRunnable: (GoogleMap) -> Unit, private val map: GoogleMap) : Runnable {
    override fun run() {
        onMapRunnable.invoke(map)
    }
}

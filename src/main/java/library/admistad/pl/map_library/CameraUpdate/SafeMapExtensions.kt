/*
 * Adds GoogleMap helpers to read the current zoom and apply a camera update, animated or instant,
 * falling back to the second update on failure.
 */
package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

val GoogleMap.zoom: Float
    get() = this.cameraPosition.zoom

fun GoogleMap.moveToCameraUpdate(withAnimation: Boolean, update: CameraUpdate)
{
    if(withAnimation) {
        this.animateCamera(update)
    }
    else {
        this.moveCamera(update)
    }
}

/**
 * Any throwable from the primary triggers the fallback with the same animate flag; a failure there
 * propagates.
 */
fun GoogleMap.safeUpdate(safeCameraUpdate: SafeCameraUpdate,animate:Boolean) {
    try {
        this.moveToCameraUpdate(animate,safeCameraUpdate.cameraUpdate)
    } catch (throwable: Throwable) {
        this.moveToCameraUpdate(animate,safeCameraUpdate.errorCameraUpdate)
    }
}

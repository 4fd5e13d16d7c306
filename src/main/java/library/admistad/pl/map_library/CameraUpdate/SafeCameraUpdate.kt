/*
 * Pairs a camera update with a fallback that is tried if applying the first one throws.
 */
package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.CameraUpdate

data class SafeCameraUpdate(val cameraUpdate: CameraUpdate,val errorCameraUpdate: CameraUpdate)
{
    companion object
    {
        // Uses one update in both roles.
        fun createFromSafe(cameraUpdate:CameraUpdate): SafeCameraUpdate {
            return SafeCameraUpdate(cameraUpdate,cameraUpdate)
        }
    }
}

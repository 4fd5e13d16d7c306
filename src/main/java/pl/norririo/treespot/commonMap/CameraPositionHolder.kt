/*
 * A process-wide holder, so the position lasts only as long as the process.
 */
package pl.norririo.treespot.commonMap

import com.google.android.gms.maps.model.CameraPosition

/**
 * Keeps the last camera position of a map fragment across its view being recreated.
 */
object CameraPositionHolder {
    /**
     * Null until a position has been saved.
     */
    var cameraPosition: CameraPosition? = null
}

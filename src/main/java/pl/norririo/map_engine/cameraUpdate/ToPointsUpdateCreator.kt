/*
 * Builds a point-list camera update by copying the collection into a list, together with the
 * mutable padding and the inherited animate flag.
 */
package pl.norririo.map_engine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLng

class ToPointsUpdateCreator(val latLngs: Collection<LatLng>) : BaseUpdateCreator() {

    var padding = 0

    override fun createPositionUpdate(): CameraPositionUpdate {
        return CameraPositionUpdate.ToPointList(latLngs.toList(), padding, animate)
    }
}

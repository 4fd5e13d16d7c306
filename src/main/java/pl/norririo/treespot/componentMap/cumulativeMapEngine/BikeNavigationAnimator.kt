package pl.norririo.treespot.componentMap.cumulativeMapEngine

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimator

class BikeNavigationAnimator : CumulativeMapAnimator {
    /**
     * The map opens centred on a fixed point at zoom 7, without animation.
     */
    override fun onMapStarted() = CameraPositionUpdate.ToPointZoom(
        LatLngAlt.create(
            latitude = 50.061638,
            longitude = 19.941331
        ), 7.0, false
    )

    /**
     * POIs at a zero coordinate have no location and are left out. A single POI is centred at zoom
     * 16 directly; two or more are framed as a list, so the camera fits them all.
     */
    override fun onPoisLoaded(pois: List<LatLngAlt>) = pois.filter { it.latitude != 0.0 && it.longitude != 0.0 }.let { validPois ->
        if (validPois.size == 1) {
            CameraPositionUpdate.ToPointZoom(latLng = validPois.first(), zoom = 16.0, false)
        } else CameraPositionUpdate.ToPointList(validPois, padding = 16, false)
    }

    /**
     * Loaded segments never move the camera here.
     */
    override fun onSegmentsLoaded(segments: List<MapSegment>): CameraPositionUpdate? {
        return null
    }

}

/*
 * Turns loaded trip segments and points of interest into camera updates according to one animate
 * policy. ToTrips reacts to segments alone and ToPlaces to points alone. Other policies cache each
 * list, and only ToTripsAndPlaces produces an update, once both lists have arrived. Map start
 * never moves the camera.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

class DefaultCumulativeMapAnimator(private val animatePolicy: CumulativeMapAnimatePolicy) :
    CumulativeMapAnimator {

    /**
     * Both fields are null until their first load, and each later load replaces the cached list.
     */
    private var segments: List<MapSegment>? = null
    private var pois: List<LatLngAlt>? = null

    override fun onSegmentsLoaded(segments: List<MapSegment>): CameraPositionUpdate? {
        return when (animatePolicy) {
            is CumulativeMapAnimatePolicy.ToTrips -> {
                animatePolicy.createCameraUpdate(segments)
            }
            else -> {
                this.segments = segments
                animateToPoiAndSegments(animatePolicy)
            }
        }
    }

    override fun onMapStarted(): CameraPositionUpdate? {
        return null
    }

    /**
     * ToTripsAndPlaces receives the filtered list, so zero-coordinate points do not reach its
     * camera update.
     */
    override fun onPoisLoaded(pois: List<LatLngAlt>): CameraPositionUpdate? {
        // Points with a zero coordinate are treated as having no location
        val validPois = pois.filter { it.latitude != 0.0 && it.longitude != 0.0 }
        return when (animatePolicy) {
            is CumulativeMapAnimatePolicy.ToPlaces -> {
                // Several points use the list overload and a single point uses the one-point
                // overload. With no valid points the camera stays put, so [(0.0, 19.9)] gives
                // null.
                when {
                    validPois.size > 1 -> {
                        animatePolicy.createCameraUpdate(validPois)
                    }
                    validPois.size == 1 -> {
                        animatePolicy.createCameraUpdate(validPois.first())
                    }
                    else -> {
                        null
                    }
                }
            }
            else -> {
                this.pois = validPois
                animateToPoiAndSegments(animatePolicy)
            }
        }
    }

    /**
     * Returns null for any policy other than ToTripsAndPlaces, and while either list is still
     * missing. The update therefore comes from whichever load arrives second.
     */
    private fun animateToPoiAndSegments(animatePolicy: CumulativeMapAnimatePolicy): CameraPositionUpdate? {
        return (animatePolicy as? CumulativeMapAnimatePolicy.ToTripsAndPlaces)?.let {
            val segments = segments
            val pois = pois
            if (segments != null && pois != null) {
                it.createCameraUpdate(segments, pois)
            } else null
        }
    }

}

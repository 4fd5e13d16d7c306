/*
 * Parcelable map-camera policies for fitting trips, places or both. Each variant holds padding and
 * an animate flag and turns its inputs into a CameraPositionUpdate. Point lists go through
 * createFromPoints into a ToPointList update, while a single place in ToPlaces gives a ToPointZoom
 * update at its own zoom.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

sealed class CumulativeMapAnimatePolicy: Parcelable {
    protected fun createFromPoints(
        points: List<LatLngAlt>,
        padding: Int,
        animate: Boolean
    ): CameraPositionUpdate = CameraPositionUpdate.ToPointList(
        points = points,
        padding = padding,
        animate = animate
    )

    @Parcelize
    data class ToTrips(
        val padding: Int,
        val animate: Boolean
    ): CumulativeMapAnimatePolicy() {

        // Flattens the points of all segments into one list, so the camera frames every trip at
        // once.
        fun createCameraUpdate(segments: List<MapSegment>) = createFromPoints(
            points = segments.flatMap { segment -> segment.points },
            padding = padding,
            animate = animate
        )
    }

    @Parcelize
    data class ToPlaces(
        val padding: Int,
        val zoom: Double,
        val animate: Boolean
    ): CumulativeMapAnimatePolicy() {

        fun createCameraUpdate(pois: List<LatLngAlt>) = createFromPoints(
            points = pois,
            padding = padding,
            animate = animate
        )

        /**
         * Zoom is used only here. The list overload above frames its points using padding alone.
         */
        fun createCameraUpdate(poi: LatLngAlt): CameraPositionUpdate = CameraPositionUpdate.ToPointZoom(
            latLng = poi,
            zoom = zoom,
            animate = animate
        )
    }

    @Parcelize
    data class ToTripsAndPlaces(
        val padding: Int,
        val animate: Boolean
    ): CumulativeMapAnimatePolicy() {

        /**
         * Trip points and place points are merged into one list, so both are framed together by
         * the same padding.
         */
        fun createCameraUpdate(segments: List<MapSegment>, pois: List<LatLngAlt>) = createFromPoints(
            points = segments.flatMap { segment -> segment.points }.plus(pois),
            padding = padding,
            animate = animate
        )
    }
}

/*
 * Builds a Mapbox CameraUpdate from an engine CameraPositionUpdate and adds the engine's global
 * padding in every case. The point cases build a new camera position, WithAttributes edits the
 * current one, and the bounds cases fit a box. The point-zoom and attribute cases share applyZoom
 * so that dontZoomOut is honoured.
 */
package pl.norririo.mapbox_engine.converter

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory

import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate

/**
 * Returns null only for the bounds cases when bounds is null; the caller then does not move the
 * camera.
 */
internal fun CameraPositionUpdate.toCameraUpdate(
    lastCameraPosition: CameraPosition,
    globalPaddingLeft: Int,
    globalPaddingTop: Int,
    globalPaddingRight: Int,
    globalPaddingBottom: Int
): CameraUpdate? =
    when (this) {
        is CameraPositionUpdate.ToPointZoom -> {
            CameraPosition.Builder()
                .target(latLng.toMapboxLatLng())
                .apply {
                    // Zoom is set only when the update carries one.
                    applyZoom(
                        lastCameraPosition = lastCameraPosition,
                        targetZoom = zoom,
                        dontZoomOut = dontZoomOut
                    )
                }
                .apply {
                    tilt?.let {
                        tilt(it)
                    }
                }
                .apply {
                    bearing?.let { bearing(it) }
                }
                .padding(globalPaddingLeft.toDouble(), globalPaddingTop.toDouble(), globalPaddingRight.toDouble(), globalPaddingBottom.toDouble())
                .build()
                .let {
                    CameraUpdateFactory.newCameraPosition(it)
                }
        }

        is CameraPositionUpdate.ToPointList -> {
            // The single padding value is added to each global side; for example, padding 20 with
            // a global left of 10 gives 30 on the left.
            bounds?.toLatLngBounds()
                ?.let { latLngBounds ->
                    CameraUpdateFactory.newLatLngBounds(
                        latLngBounds,
                        padding + globalPaddingLeft,
                        padding + globalPaddingTop,
                        padding + globalPaddingRight,
                        padding + globalPaddingBottom
                    )
                }
        }

        is CameraPositionUpdate.ToPointListCustomPadding -> {
            // Each per-side padding is added to the matching global side; for example, a top of 40
            // plus a global top of 15 gives 55.
            bounds?.toLatLngBounds()
                ?.let { latLngBounds ->
                    CameraUpdateFactory.newLatLngBounds(
                        latLngBounds,
                        paddingLeft + globalPaddingLeft,
                        paddingTop + globalPaddingTop,
                        paddingRight + globalPaddingRight,
                        paddingBottom + globalPaddingBottom
                    )
                }
        }

        is CameraPositionUpdate.ToPoint -> {
            // Only target and padding are set here; zoom, tilt and bearing are not passed.
            CameraPosition.Builder()
                .target(latLng.toMapboxLatLng())
                .padding(
                    globalPaddingLeft.toDouble(),
                    globalPaddingTop.toDouble(),
                    globalPaddingRight.toDouble(),
                    globalPaddingBottom.toDouble()
                )
                .build()
                .let {
                    CameraUpdateFactory.newCameraPosition(it)
                }
        }

        is CameraPositionUpdate.WithAttributes -> {
            // Starts from the current position, so any attribute left null keeps its current
            // value.
            lastCameraPosition
                .toBuilder()
                .apply {
                    tilt?.let { tilt(it) }
                    bearing?.let { bearing(it) }

                    applyZoom(
                        lastCameraPosition = lastCameraPosition,
                        targetZoom = zoom,
                        dontZoomOut = dontZoomOut
                    )
                    // Padding is set from the global values instead of being kept from the current
                    // position.
                    padding(globalPaddingLeft.toDouble(), globalPaddingTop.toDouble(), globalPaddingRight.toDouble(), globalPaddingBottom.toDouble())

                }
                .build()
                .let {
                    CameraUpdateFactory.newCameraPosition(it)
                }
        }
    }


private fun CameraPosition.toBuilder() = CameraPosition.Builder(this)


/**
 * Sets zoom to targetZoom unless dontZoomOut forbids a decrease; for example, from zoom 12 a
 * target of 10 keeps 12, while a target of 14 gives 14. A null target leaves zoom untouched.
 */
private fun CameraPosition.Builder.applyZoom(
    lastCameraPosition: CameraPosition,
    targetZoom: Double?,
    dontZoomOut: Boolean,
) {
    targetZoom?.let {
        val zoomOut = it < lastCameraPosition.zoom
        if (dontZoomOut && zoomOut) {
            zoom(lastCameraPosition.zoom.toDouble())
        } else {
            zoom(it)
        }
    }
}

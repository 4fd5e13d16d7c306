/*
 * Draws navigation landmarks on the map as centred icon markers and replaces the whole set on each
 * update. newLandmarks waits for the map engine, removes the markers it added last time, then
 * builds options for each landmark through toMarkerOption and adds them. It keeps the returned
 * markers so that the next call can remove them.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine

import android.content.Context
import android.graphics.Bitmap
import pl.norririo.library.android_utils_library.bitmap.scale
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationViewLibrary.getMarkerResource
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.dip
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.treespot.componentMap.R

internal class LandmarkRenderer(
    private val mapView: MapView<Bitmap>,
    private val context: Context,
) {
    private var markers: List<Marker> = listOf()

    suspend fun newLandmarks(landmarks: List<Landmark>) {
        val engine = mapView.waitForEngine()
        markers.forEach {
            engine.removeMarker(it)
        }
        // The old markers are removed before any new ones are added, so an empty list just clears
        // the map.
        markers = landmarks.map { toMarkerOption(it) }.map { engine.addMarker(it) }
    }

    private suspend fun toMarkerOption(landmark: Landmark): MarkerOptions<Bitmap> {
        // Object and Attraction share the point-of-interest icon, while turns take their icon from
        // the turn type.
        val markerId: Int = when (landmark) {
            is Landmark.Object -> R.drawable.poi_marker
            is Landmark.Cross -> R.drawable.crossroads_marker
            is Landmark.Turn -> landmark.turnType.getMarkerResource()
            is Landmark.Finish -> R.drawable.finish_marker
            is Landmark.Attraction -> R.drawable.poi_marker
        }

        // Each icon is scaled to a 35 dp square, and the !! below throws if the resource yields no
        // bitmap.
        val bitmap =
            Photo.Resource(markerId).get(context)?.scale(
                context.dip(35), context.dip(
                    35
                )
            )

        return MarkerOptions(
            position = landmark,
            icon = bitmap!!,
            anchorType = AnchorType.CENTERED,
            null,
            zIndex = 3f
        )
    }
}

/*
 * Models points shown on the map. Each MapPoint is a LatLngAlt that can build its own marker
 * options and list the actions offered for it. TreespotPlace wraps a guide item and uses its
 * category icon, loaded on the IO dispatcher, falling back to the default marker. Poi wraps a
 * location search result and draws a white dot onto a blue marker. Both pass themselves as the
 * last MarkerOptions argument and take their coordinates from the position read at construction.
 */
package pl.norririo.treespot.componentMap.cumulative.map.mapPoint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.poiFinder.result.LocationResult
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.sp
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

sealed class MapPoint : LatLngAlt {
    abstract suspend fun toMarkerOptions(context: Context): MarkerOptions<Bitmap>
    abstract val actions: List<MapPointAction>

    class TreespotPlace(val place: BasePositionableItem) : MapPoint() {

        // Read once when the point is built; the three coordinate getters below all read from this
        // value.
        private val position = place.position
        override val altitude get() = position.altitude
        override val latitude get() = position.latitude
        override val longitude get() = position.longitude

        override suspend fun toMarkerOptions(context: Context): MarkerOptions<Bitmap> {
            // If the image manager returns null for this category, the bundled default marker
            // drawable is used instead.
            val bitmap = withContext(DispatcherProvider.IO) {
                TreespotApplication.imageManager.loadCategoryMarker(place.categoryId)
            } ?: run {
                BitmapFactory.decodeResource(context.resources, R.drawable.marker)
            }

            return MarkerOptions(
                position, bitmap, AnchorType.ANCHORED, this
            )
        }

        // Builds a new list on each read, in the order navigate, show details, show nearby trips.
        override val actions: List<MapPointAction> get() {
            return listOf(
                MapPointAction.NavigateTo(
                    position = position,
                    name = place.name
                ),
                MapPointAction.ShowItemDetail(
                    id = place.id
                ),
                MapPointAction.ShowTripsNearby(
                    position = place.position
                )
            )
        }
    }

    class Poi(val locationResult: LocationResult) : MapPoint() {

        private val position = locationResult.position
        override val altitude get() = position.altitude
        override val latitude get() = position.latitude
        override val longitude get() = position.longitude

        override suspend fun toMarkerOptions(context: Context): MarkerOptions<Bitmap> {

            val originalBitmap = Photo.Resource(R.drawable.marker_blue).get(context)!!
            // Canvas needs a mutable bitmap, so drawing happens on this ARGB_8888 copy and the
            // original resource bitmap is left unchanged.
            val newBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val imageSize = context.dip(23)
            context.apply {
                // White dot drawn in the middle of the marker head
                val canvas = Canvas(newBitmap)
                // Width is used for both axes, so a 60 px wide marker gets its dot at (30, 30), in
                // the top square of a taller pin.
                val center = originalBitmap.width / 2f
                canvas.drawCircle(center, center, dipF(4f), circlePaint())
            }

            return MarkerOptions(
                position, newBitmap, AnchorType.ANCHORED, this
            )
        }

        /**
         * Unlike a place, a search result has no item id, so there is no detail action.
         */
        override val actions get() = listOf(
            MapPointAction.NavigateTo(position, locationResult.name),
            MapPointAction.ShowTripsNearby(position)
        )

        private fun circlePaint() = Paint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
            textSize = DatabaseInterferer.context.sp(20).toFloat()
            isAntiAlias = true
        }
    }
}

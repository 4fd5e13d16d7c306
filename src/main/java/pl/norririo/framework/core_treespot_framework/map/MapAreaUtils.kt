/*
 * Estimates offline map size by counting Web Mercator tile indices over a box at each zoom level.
 */
package pl.norririo.framework.core_treespot_framework.map

import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

/**
 * Estimates of the offline map download for an area.
 */
object MapAreaUtils {

    /**
     * Average size of one downloaded map tile, in kB.
     */
    private const val AVERAGE_TILE_SIZE_KB = 15L

    /**
     * Size in kB of the tiles that cover the box between [sw] and [ne] at every zoom from
     * [minZoom] to [maxZoom].
     */
    fun calculateSizeOfMap(maxZoom: Int, minZoom: Int, sw: LatLng, ne: LatLng): Long {
        var tiles = 0L
        // An empty range, where minZoom is above maxZoom, gives 0.
        for (zoom in minZoom..maxZoom) {
            val columns = tileX(ne.longitude, zoom) - tileX(sw.longitude, zoom) + 1
            // Tile y grows southwards, so the south-west corner has the larger row index.
            val rows = tileY(sw.latitude, zoom) - tileY(ne.latitude, zoom) + 1
            // Example: sw (-10, -10) and ne (10, 10) at zoom 1 give columns 1 - 0 + 1 = 2 and rows
            // 1 - 0 + 1 = 2, so 4 tiles, or 60 kB.
            tiles += columns * rows
        }
        return tiles * AVERAGE_TILE_SIZE_KB
    }

    /**
     * The whole world spans 2^zoom columns, with longitude -180 at column 0.
     */
    private fun tileX(longitude: Double, zoom: Int): Long =
        floor((longitude + 180.0) / 360.0 * (1 shl zoom)).toLong()

    private fun tileY(latitude: Double, zoom: Int): Long {
        val latitudeRad = latitude * PI / 180.0
        return floor((1.0 - ln(tan(latitudeRad) + 1.0 / cos(latitudeRad)) / PI) / 2.0 * (1 shl zoom)).toLong()
    }
}

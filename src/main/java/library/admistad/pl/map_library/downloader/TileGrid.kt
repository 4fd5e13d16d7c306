/*
 * Turns a geographic box into the slippy-map tile indices covering it on each zoom, and downloads
 * a single tile url into the zoom/x/y layout. tilesInBounds relies on tileX and tileY, which
 * project longitude and latitude with Web Mercator.
 */
package library.admistad.pl.map_library.downloader

import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

/**
 * One map tile in the slippy-map (OSM) scheme.
 */
internal data class TileIndex(val zoom: Int, val x: Int, val y: Int)

/**
 * Every tile covering [bounds] on each zoom from [zoomStart] to [zoomEnd].
 */
internal fun tilesInBounds(bounds: LatLngBounds, zoomStart: Int, zoomEnd: Int): List<TileIndex> =
    (zoomStart..zoomEnd).flatMap { zoom ->
        val xRange = tileX(bounds.southwest.longitude, zoom)..tileX(bounds.northeast.longitude, zoom)
        /**
         * Tile y grows southward, so the range starts at the north edge.
         */
        val yRange = tileY(bounds.northeast.latitude, zoom)..tileY(bounds.southwest.latitude, zoom)
        xRange.flatMap { x -> yRange.map { y -> TileIndex(zoom, x, y) } }
    }

/**
 * Longitudes -180..180 map to 0..2^zoom, e.g. longitude 0 at zoom 1 gives 1; clamping keeps
 * longitude 180 inside the last column.
 */
private fun tileX(longitude: Double, zoom: Int): Int =
    floor((longitude + 180.0) / 360.0 * (1 shl zoom)).toInt().coerceIn(0, (1 shl zoom) - 1)

private fun tileY(latitude: Double, zoom: Int): Int {
    val lat = Math.toRadians(latitude)
    // Web Mercator; latitudes beyond the projection's limit fall off the grid and are clamped to
    // the first or last row.
    return floor((1.0 - ln(tan(lat) + 1.0 / cos(lat)) / PI) / 2.0 * (1 shl zoom)).toInt().coerceIn(0, (1 shl zoom) - 1)
}

/**
 * Downloads [url] to [path]/zoom/x/y.png, taking zoom, x and y from the last three parts of the
 * url, and skips tiles already stored.
 */
internal fun downloadTile(path: String, url: String) {
    // The query string is dropped so it is not read as part of y, e.g. .../12/2286/1410.png?k=1
    // gives the parts 12, 2286 and 1410.png.
    val parts = url.substringBefore('?').split('/').takeLast(3)
    val file = java.io.File(path, "${parts[0]}/${parts[1]}/${parts[2].substringBefore('.')}.png")
    if (file.exists()) return
    file.parentFile?.mkdirs()
    val request = com.github.kevinsawicki.http.HttpRequest.get(url)
    // A failed response stores nothing and does not throw, so the next run tries that tile again.
    if (request.ok()) {
        // The tile is received into a .part file and renamed afterwards, so an interrupted
        // download never leaves a half tile that the exists check would skip on later runs.
        val part = java.io.File(file.path + ".part")
        try {
            request.receive(part)
        } catch (e: Exception) {
            part.delete()
            throw e
        }
        part.renameTo(file)
    }
}

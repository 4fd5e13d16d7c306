/*
 * Supplies a Google Maps tile overlay of OSM tiles. getTile looks for a stored file first and
 * falls back to the network only when there is none, so stored areas work offline. Any failure
 * gives NO_TILE instead of throwing. OSMTileProvider builds new options around the same provider
 * on each read.
 */
package library.admistad.pl.map_library.TileProvider.OsmProvider

import android.content.Context
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import java.io.File
import java.net.URL

/**
 * OpenStreetMap standard (Mapnik) tiles: read from the offline maps in [directory]
 * (`Mapnik/zoom/x/y.png`, as the offline-map updater stores them), otherwise fetched from the
 * OpenStreetMap tile server.
 */
class OsmTileCreator(private val context: Context, private val directory: String) {

    private val tileProvider = object : TileProvider {
        override fun getTile(x: Int, y: Int, zoom: Int): Tile {
            // The layout is directory/Mapnik/zoom/x/y.png, e.g. zoom 12, x 2286, y 1410 gives
            // Mapnik/12/2286/1410.png.
            val file = File(directory, "$PROVIDER_NAME/$zoom/$x/$y.png")
            val bytes = try {
                // The map calls getTile on a worker thread, so this blocking read does not stall
                // the UI.
                if (file.exists()) file.readBytes() else URL(String.format(TILE_URL, zoom, x, y)).readBytes()
            } catch (e: Exception) {
                // NO_TILE tells the map there is no tile at this spot, so it draws nothing there.
                return TileProvider.NO_TILE
            }
            return Tile(TILE_SIZE, TILE_SIZE, bytes)
        }
    }

    val OSMTileProvider: TileOverlayOptions
        get() = TileOverlayOptions().tileProvider(tileProvider)

    companion object {
        const val PROVIDER_NAME = "Mapnik"
        private const val TILE_URL = "https://tile.openstreetmap.org/%d/%d/%d.png"
        // Tiles are square; 256 pixels is the size of standard OSM tiles.
        private const val TILE_SIZE = 256
    }
}

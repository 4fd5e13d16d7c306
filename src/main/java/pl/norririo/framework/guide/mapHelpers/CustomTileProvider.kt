/*
 * Serves map tiles from PNG assets stored under a folder and caches each tile's raw bytes in
 * memory, keyed by asset path. getTile answers from the cache first; on a miss it reads the asset
 * and caches it. loadTilesFromAssets walks the whole folder tree ahead of time to fill the same
 * cache. Every tile is reported as 512 by 512 pixels, and failed reads are logged and skipped.
 */
package pl.norririo.framework.guide.mapHelpers

import android.content.Context

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap

class CustomTileProvider(
    private val context: Context,
    private val folder: String
) : TileProvider {

    private val SIZE: Int = 512
    private val tiles: MutableMap<String, Tile> = ConcurrentHashMap()

    // Assets are laid out as folder/zoom/x/y.png
    fun loadTilesFromAssets() {
        var input: InputStream? = null
        val assets = context.assets
        try {
            // One IOException stops the whole load, so tiles after the failing file are not
            // cached. Each stream is closed once its tile has been read.
            for (zoomFolder in assets.list(folder) ?: emptyArray()) {
                for (xFolder in assets.list("${folder}${File.separator}$zoomFolder") ?: emptyArray()) {
                    for (yFolder in assets.list("${folder}${File.separator}$zoomFolder${File.separator}$xFolder") ?: emptyArray()) {
                        input = assets.open("${folder}${File.separator}$zoomFolder${File.separator}$xFolder${File.separator}$yFolder")
                        val tile = Tile(SIZE, SIZE, createTile(input))
                        input.close()
                        tiles["${folder}${File.separator}$zoomFolder${File.separator}$xFolder${File.separator}$yFolder"] = tile
                        // The key just stored equals getTile's lookup path for names like 3.png,
                        // so this call returns the cached tile instead of reading the asset again.
                        // For 3.png.tile the stem before the first dot is still 3, and getTile's
                        // second lookup branch matches. A non-numeric folder or file name throws
                        // NumberFormatException, which the IOException handler does not catch.
                        getTile(xFolder.toInt(), yFolder.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt(), zoomFolder.toInt())
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        var input: InputStream? = null
        val tile: Tile?
        val pngPath = "${folder}${File.separator}$zoom${File.separator}$x${File.separator}$y.png"
        val pngTilePath = "${folder}${File.separator}$zoom${File.separator}${x}${File.separator}$y.png.tile"

        // A .png.tile key is only ever filled by the preload, because a cache miss below opens
        // only the plain .png path.
        if (this.tiles.containsKey(pngPath)) {
            return this.tiles[pngPath]
        } else if (this.tiles.containsKey(pngTilePath)) {
            return this.tiles[pngTilePath]
        }

        val assets = context.assets
        try {
            input = assets.open(pngPath)
            tile = Tile(SIZE, SIZE, createTile(input))

            this.tiles[pngPath] = tile
            input!!.close()
            return tile
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    private fun createTile(input: InputStream): ByteArray {
        val output = ByteArrayOutputStream()
        readBytes(input, output)
        val data = output.toByteArray()
        return data
    }

    @Throws(IOException::class)
    private fun readBytes(
        input: InputStream,
        output: OutputStream
    ): Long {

        var imageSize: Long = 0
        val buffer = ByteArray(1024 * 4)
        var n: Int

        // Copies in 4 KB chunks until read returns -1 at end of stream. The summed byte count is
        // returned, but createTile ignores it.
        while (-1 != (input.read(buffer).also { n = it })) {
            output.write(buffer, 0, n)
            imageSize += n
        }

        return imageSize
    }
}

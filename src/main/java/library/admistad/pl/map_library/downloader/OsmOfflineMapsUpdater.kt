/*
 * Builds the tile url list lazily, once, from tilesInBounds and the template, and downloads one
 * url at a time into path/providerName.
 */
package library.admistad.pl.map_library.downloader

import com.google.android.gms.maps.model.LatLngBounds

/**
 * Offline OSM map of the area [latLngBounds] for zooms [zoomStart]..[zoomEnd]: the tile urls from
 * [urlTemplate] (server letter, zoom, x, y) and their download into the maps directory, under
 * [providerName] as the tile provider reads them.
 */
class OsmOfflineMapsUpdater(
    private val urlTemplate: String,
    private val providerName: String,
    private val latLngBounds: LatLngBounds,
    private val zoomStart: Int,
    private val zoomEnd: Int
) {

    /**
     * Servers a, b and c take the tiles in turn.
     */
    val mapTileUrlList: List<String> by lazy {
        tilesInBounds(latLngBounds, zoomStart, zoomEnd).mapIndexed { index, tile ->
            String.format(urlTemplate, SERVERS[index % SERVERS.size], tile.zoom, tile.x, tile.y)
        }
    }

    fun download(path: String, url: String) {
        // The provider folder keeps these tiles apart from those of other providers stored under
        // path.
        downloadTile("$path/$providerName", url)
    }

    companion object {
        private val SERVERS = listOf("a", "b", "c")
    }
}

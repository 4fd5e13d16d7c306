/*
 * Lists the tile urls for its area and zoom range under one base url, and downloads a single url
 * into a directory. Unlike OsmOfflineMapsUpdater, download stores the tile straight in path, with
 * no provider folder.
 */
package library.admistad.pl.map_library.downloader

import com.google.android.gms.maps.model.LatLngBounds

/**
 * Offline map from the maker's tile server at [url] (tiles at url/zoom/x/y.png) for the area
 * [latLngBounds] and zooms [zoomStart]..[zoomEnd].
 */
class AmistadOsmOfflineMapsUpdater(
    private val url: String,
    private val latLngBounds: LatLngBounds,
    private val zoomStart: Int,
    private val zoomEnd: Int
) {

    fun getMapTileUrlList(): List<String> =
        tilesInBounds(latLngBounds, zoomStart, zoomEnd).map { "${url.trimEnd('/')}/${it.zoom}/${it.x}/${it.y}.png" }

    fun download(path: String, url: String) {
        downloadTile(path, url)
    }
}

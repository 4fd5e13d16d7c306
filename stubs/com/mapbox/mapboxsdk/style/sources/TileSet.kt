// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.style.sources.TileSet.
package com.mapbox.mapboxsdk.style.sources

class TileSet(val tilejson: String, vararg tiles: String) {
    val tiles: List<String> = tiles.toList()
}

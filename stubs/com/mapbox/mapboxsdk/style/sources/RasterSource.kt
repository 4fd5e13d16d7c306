// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.style.sources.RasterSource.
package com.mapbox.mapboxsdk.style.sources

/**
 * The tile set and tile size are dropped here; the SDK loads tiles from them.
 */
class RasterSource(id: String, tileSet: TileSet, tileSize: Int) : Source(id)

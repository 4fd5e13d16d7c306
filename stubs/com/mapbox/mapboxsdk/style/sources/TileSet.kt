// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.style.sources.TileSet.
package com.mapbox.mapboxsdk.style.sources

/**
 * Both arguments are dropped here; the SDK's TileSet keeps them.
 */
class TileSet(tilejson: String, vararg tiles: String)

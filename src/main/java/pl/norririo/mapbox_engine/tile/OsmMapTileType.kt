/*
 * A base map style that loads the streets style.
 */
package pl.norririo.mapbox_engine.tile

import pl.norririo.map_engine.tile.MapTileType

/**
 * OpenStreetMap raster tiles; MapboxView lays them as a tile overlay over the streets style.
 */
object OsmMapTileType : MapTileType {

    override val url = "mapbox://styles/mapbox/streets-v11"

    /**
     * The standard style uses 0, so the two styles get separate stored ids.
     */
    override val id: Int = 1

    override val isBaseTile: Boolean = true
}

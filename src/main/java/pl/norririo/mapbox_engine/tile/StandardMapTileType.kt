/*
 * The default base map style.
 */
package pl.norririo.mapbox_engine.tile

import pl.norririo.map_engine.tile.MapTileType

/**
 * Mapbox's own outdoors style, the style the map loads when none was picked.
 */
object StandardMapTileType : MapTileType {

    override val url = "mapbox://styles/mapbox/outdoors-v11"

    /**
     * Id 0, the value stored for this default style.
     */
    override val id: Int = 0

    override val isBaseTile: Boolean = true
}

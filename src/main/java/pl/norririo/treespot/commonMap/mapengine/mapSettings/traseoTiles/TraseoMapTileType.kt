/*
 * Singleton non-base map tile type with id 6, pointing at the default style JSON.
 */
package pl.norririo.treespot.commonMap.mapengine.mapSettings.traseoTiles

import pl.norririo.map_engine.tile.MapTileType

object TraseoMapTileType : MapTileType {

    override val url = "https://maps.tiles.example/styles/default.json"

    override val id: Int = 6

    override val isBaseTile: Boolean = false
}

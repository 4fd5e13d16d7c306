/*
 * Singleton non-base map tile type with id 7, pointing at a topo style JSON.
 */
package pl.norririo.treespot.commonMap.mapengine.mapSettings.traseoTiles

import pl.norririo.map_engine.tile.MapTileType

object TraseoRoutesMapTileType : MapTileType {

    override val url = "https://maps.tiles.example/styles/topo.json"
    override val id: Int = 7
    override val isBaseTile: Boolean = false
}

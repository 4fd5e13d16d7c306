/*
 * Singleton non-base map tile type with id 8, pointing at a dark style JSON.
 */
package pl.norririo.treespot.commonMap.mapengine.mapSettings.traseoTiles

import pl.norririo.map_engine.tile.MapTileType

object TraseoDarkMapTileType : MapTileType {

    override val url = "https://maps.tiles.example/styles/dark.json"

    override val id: Int = 8

    override val isBaseTile: Boolean = false
}

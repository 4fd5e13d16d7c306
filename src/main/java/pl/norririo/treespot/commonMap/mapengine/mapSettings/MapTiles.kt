/*
 * Lists the selectable tile types and maps a stored integer id back to one of them.
 */
package pl.norririo.treespot.commonMap.mapengine.mapSettings

import pl.norririo.map_engine.tile.MapTileType
import pl.norririo.mapbox_engine.tile.StandardMapTileType
import pl.norririo.treespot.commonMap.mapengine.mapSettings.traseoTiles.TraseoDarkMapTileType
import pl.norririo.treespot.commonMap.mapengine.mapSettings.traseoTiles.TraseoMapTileType
import pl.norririo.treespot.commonMap.mapengine.mapSettings.traseoTiles.TraseoRoutesMapTileType

object MapTiles {

    val tiles: List<MapTileType> = listOf(
        TraseoMapTileType,
        TraseoRoutesMapTileType,
        TraseoDarkMapTileType,
    )

    /**
     * Ids that match no listed tile fall back to StandardMapTileType, which is itself absent from
     * tiles.
     */
    fun fromInt(id: Int): MapTileType = tiles.firstOrNull { it.id == id } ?: StandardMapTileType
}

/*
 * Contract for persisting the chosen map tile, reading it once or as a Flow, and listing the
 * selectable tiles.
 */
package pl.norririo.treespot.commonMap.mapengine.mapSettings

import kotlinx.coroutines.flow.Flow
import pl.norririo.map_engine.tile.MapTileType

interface MapSettings {

    fun observePickedTile(): Flow<MapTileType>

    suspend fun getPickedTile(): MapTileType

    suspend fun save(mapBaseTile: MapTileType)

    fun getPossibleTiles(): Array<MapTileType>
}

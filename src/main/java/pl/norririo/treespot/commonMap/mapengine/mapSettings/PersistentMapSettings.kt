/*
 * Stores the picked map tile in SharedPreferences as its integer id and republishes it through a
 * shared flow. On construction, a background coroutine reads the stored tile and emits it. save
 * writes on the IO dispatcher, then emits the new tile to observers.
 */
package pl.norririo.treespot.commonMap.mapengine.mapSettings

import android.content.SharedPreferences
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.map_engine.tile.MapTileType
import pl.norririo.treespot.commonMap.mapengine.mapSettings.traseoTiles.TraseoMapTileType

class PersistentMapSettings(
    private val preferences: SharedPreferences,
) : MapSettings {

    /**
     * replay = 1 lets collectors that subscribe later receive the latest tile immediately.
     */
    private val tileSharedFlow = MutableSharedFlow<MapTileType>(
        replay = 1
    )

    private val TILE_KEY = "TILE_KEY"

    init {
        // Publish the stored tile so observers get an initial value
        GlobalScope.launch(DispatcherProvider.IO) {
            val mapBaseTile = getPickedTile()
            tileSharedFlow.emit(mapBaseTile)
        }
    }

    override fun observePickedTile(): Flow<MapTileType> = tileSharedFlow

    override fun getPossibleTiles(): Array<MapTileType> {
        return MapTiles.tiles.toTypedArray()
    }

    override suspend fun getPickedTile(): MapTileType {
        val storedTile = preferences.getInt(TILE_KEY, -1)
        // A value of -1 means nothing has been saved yet, so the default is TraseoMapTileType. Any
        // other id goes through MapTiles.fromInt.
        return if (storedTile == -1) {
            TraseoMapTileType
        } else {
            MapTiles.fromInt(storedTile)
        }
    }

    override suspend fun save(mapBaseTile: MapTileType) {
        withContext(DispatcherProvider.IO) {
            preferences.edit()
                .putInt(TILE_KEY, mapBaseTile.id)
                .apply()
        }
        tileSharedFlow.emit(mapBaseTile)
    }
}

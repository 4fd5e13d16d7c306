package pl.norririo.map_engine.mapView

import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.tile.MapTileType

interface MapView<T> {
    /**
     * The runnable receives the engine once it is available, so callers need not wait for loading
     * themselves.
     */
    fun postOnMap(mapRunnable: (MapEngine<T>) -> Unit)

    fun loadMapAsync(callback: () -> Unit = {})

    suspend fun loadMapAndWait()

    suspend fun waitForEngine(): MapEngine<T>

    suspend fun setBaseTile(mapTileType: MapTileType)

    /**
     * Padding values shrink the visible area on each side before the bounds are computed; all
     * default to 0 for the full view. Null while the map is not loaded yet.
     */
    fun getVisibleBounds(
        paddingLeft: Int = 0,
        paddingTop: Int = 0,
        paddingRight: Int = 0,
        paddingBottom: Int = 0
    ): MapBounds?
}

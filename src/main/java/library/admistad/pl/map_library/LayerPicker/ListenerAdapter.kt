/*
 * Bridges the picker's name-based callback to the Tile-based OnTileChangeListener: each picked
 * name goes through the tile factory, and the resulting Tile is passed on to the listener.
 */
package library.admistad.pl.map_library.LayerPicker

import library.admistad.pl.map_library.LayerPicker.Tile.DefaultTileFactory
import library.admistad.pl.map_library.LayerPicker.Tile.TileMemory

/**
 * Turns a layer name picked in the dialog into its tile and reports it to the [listener], which
 * saves it in the [TileMemory] when it keeps the choice.
 */
internal class ListenerAdapter(
    private val listener: OnTileChangeListener,
    private val tileFactory: DefaultTileFactory,
    @Suppress("UNUSED_PARAMETER") tileMemory: TileMemory
) {
    /**
     * The name is not checked here; turning it into a tile is left to the factory.
     */
    fun onMapChange(name: String) {
        listener.onTileChange(tileFactory.createTile(name))
    }
}

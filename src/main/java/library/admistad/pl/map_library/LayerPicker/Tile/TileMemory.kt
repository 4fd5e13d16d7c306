/*
 * Keeps the picked layer across restarts by storing only its name in private shared preferences.
 * currentTile and currentTileNumber both resolve the stored name through the tile factory on every
 * read, so they follow save at once. Nothing is cached here beyond the preferences themselves.
 */
package library.admistad.pl.map_library.LayerPicker.Tile

import android.content.Context
import library.admistad.pl.map_library.R

/**
 * Remembers the name of the picked layer in the shared preferences; the normal Google map until
 * one is saved.
 */
class TileMemory(private val context: Context, private val tileFactory: DefaultTileFactory) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val currentTileName: String
        get() = preferences.getString(KEY_TILE_NAME, null) ?: context.getString(R.string.google_map_normal)

    val currentTile: Tile
        get() = tileFactory.createTile(currentTileName)

    /**
     * Index of the current layer in the factory's list, -1 when the saved name is not listed.
     */
    val currentTileNumber: Int
        get() = tileFactory.tileNameList.indexOf(currentTileName)

    fun save(tile: Tile) {
        // apply writes to disk in the background, but later reads of currentTileName already see
        // the new name.
        preferences.edit().putString(KEY_TILE_NAME, tile.name).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "map_library_tile_memory"
        private const val KEY_TILE_NAME = "picked_tile_name"
    }
}

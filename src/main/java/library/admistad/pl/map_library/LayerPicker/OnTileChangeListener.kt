/*
 * Receives the layer the user picked, already built as a Tile, so it can be applied.
 */
package library.admistad.pl.map_library.LayerPicker

import library.admistad.pl.map_library.LayerPicker.Tile.Tile

interface OnTileChangeListener {
    fun onTileChange(tile: Tile)
}

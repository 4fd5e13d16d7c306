/*
 * Pairs a layer's shown name with how to apply it; TileMemory saves only the name, and the factory
 * rebuilds the tile from it.
 */
package library.admistad.pl.map_library.LayerPicker.Tile

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay

/**
 * A map layer the picker offers: its [name] as listed, and the function that applies it to the
 * map, returning the overlay it added, if any.
 */
interface Tile {
    val name: String
    val styleFunction: (GoogleMap) -> TileOverlay?
}

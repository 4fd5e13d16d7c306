/*
 * Plain Tile that holds a name and the function putting that layer on a GoogleMap.
 */
package library.admistad.pl.map_library.LayerPicker.Tile

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay

class MapTile(override val name: String, override val styleFunction: (GoogleMap) -> TileOverlay?) : Tile

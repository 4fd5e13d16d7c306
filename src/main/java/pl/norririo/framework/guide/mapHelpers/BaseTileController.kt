/*
 * Keeps at most one tile overlay per alias on the map of the given view. Adding under an alias
 * already in use puts the new overlay on before removing the old one, so the area is not left
 * bare. addTile runs inside runOnMap, while removeTile reads the alias table directly.
 */
package pl.norririo.framework.guide.mapHelpers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView

class BaseTileController (private val mapView: ControlledMapView): TileController {

    private val map = HashMap<String, TileOverlay>()

    override fun addTile(tileOverlayOptions: TileOverlayOptions, tileAlias: String) {
        mapView.runOnMap { it: GoogleMap ->
            val overlay = it.addTileOverlay(tileOverlayOptions)
            map[tileAlias]?.remove()
            map[tileAlias] = overlay
        }
    }

    override fun removeTile(tileAlias: String): Boolean {
        var result = false
        map[tileAlias]?.let {
            result = true
            it.clearTileCache()
            it.remove()
            map.remove(tileAlias)
        }
        return result
    }
}

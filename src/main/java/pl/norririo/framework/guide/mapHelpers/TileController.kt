/*
 * Callers choose the alias when adding an overlay and pass the same alias to removeTile, which
 * returns a Boolean.
 */
package pl.norririo.framework.guide.mapHelpers

import com.google.android.gms.maps.model.TileOverlayOptions

/**
 * Keeps tile overlays on a map under aliases.
 */
interface TileController {
    fun addTile(tileOverlayOptions: TileOverlayOptions, tileAlias: String)
    fun removeTile(tileAlias: String): Boolean
}

/*
 * Declares the one effect, carrying the new tile type, emitted when the picked map tile changes.
 */
package pl.norririo.treespot.commonMap.mapengine.tilePick.data

import pl.norririo.map_engine.tile.MapTileType

sealed class TilePickEffect {
    class Changed(
      val pickedTileType: MapTileType
    ) : TilePickEffect()
}

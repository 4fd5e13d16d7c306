/*
 * Holds the tile picker's display flags, its tile choices and the picked tile; the defaults
 * describe an empty state with nothing picked.
 */
package pl.norririo.treespot.commonMap.mapengine.tilePick.data

import pl.norririo.map_engine.tile.MapTileType

data class TilePickViewState(
  val showSuccess: Boolean=false,
  val showError: Boolean=false,
  val showLoading: Boolean=false,
  val possibleTileTypes: Array<MapTileType> = emptyArray(),
  var pickedTileType: MapTileType?=null
)

/*
 * Turns the loaded tile types and the current pick into a tile picker view state that shows
 * success.
 */
package pl.norririo.treespot.commonMap.mapengine.tilePick.data

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.map_engine.tile.MapTileType

sealed class TilePickResult : ViewResult<TilePickViewState> {
    class TilePickLoaded(
      val tileTypes: Array<MapTileType>,
      val pickedTileType: MapTileType
    ) : TilePickResult() {
        /**
         * copy keeps any other fields of lastState; the error and loading flags are cleared so
         * that only success shows.
         */
        override fun toViewState(lastState: TilePickViewState): TilePickViewState =
          lastState.copy(
            showSuccess = true,
            showError = false,
            showLoading = false,
            possibleTileTypes = tileTypes,
            pickedTileType = pickedTileType
          )
    }
}

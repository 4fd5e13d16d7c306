/*
 * Backs the tile picker screen. doStart loads the picked tile and the possible tiles from
 * MapSettings into an Lce stream, and scanMap folds that stream into the view state, starting from
 * a default TilePickViewState. Picking a tile saves it, then sets the picked tile on the current
 * state without notifying observers, and then posts a Changed effect. Loading and error results
 * only switch the three status flags and keep every other field of the last state.
 */
package pl.norririo.treespot.commonMap.mapengine.tilePick

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.launch

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.lce.Lce
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel
import pl.norririo.map_engine.tile.MapTileType
import pl.norririo.treespot.commonMap.mapengine.mapSettings.MapSettings
import pl.norririo.treespot.commonMap.mapengine.tilePick.data.TilePickEffect
import pl.norririo.treespot.commonMap.mapengine.tilePick.data.TilePickResult
import pl.norririo.treespot.commonMap.mapengine.tilePick.data.TilePickViewState

class TilePickViewModel(private val mapSettings: MapSettings) : CoroutineViewModel() {

    private val mutableViewStateData = MediatorLiveData<TilePickViewState>()
    val viewStateData: LiveData<TilePickViewState> = mutableViewStateData

    private val mutableEffectData = MutableLiveData<LifecycledObject<TilePickEffect>>()
    val effectData: LiveData<LifecycledObject<TilePickEffect>> = mutableEffectData

    private val resultData = MutableLiveData<Lce<TilePickResult>>()

    init {
        // Folds each resultData value into the previous view state through mapResultToViewState.
        mutableViewStateData.scanMap(TilePickViewState(), resultData, ::mapResultToViewState)
    }

    private fun mapResultToViewState(
        lastState: TilePickViewState,
        lce: Lce<TilePickResult>
    ): TilePickViewState {
        return when (lce) {
            is Lce.Loading -> lastState.copy(showLoading = true, showError = false, showSuccess = false)
            is Lce.Content -> lce.content.toViewState(lastState)
            is Lce.Error -> lastState.copy(showLoading = false, showError = true, showSuccess = false)
        }
    }

    override fun doStart() {
        // Loading is set synchronously, so it is in the state before the content posted below
        // arrives.
        resultData.value = Lce.Loading()
        launch {
            val type = mapSettings.getPickedTile()
            val possibleTiles = mapSettings.getPossibleTiles()
            val loaded = TilePickResult.TilePickLoaded(possibleTiles, type)
            resultData.postValue(Lce.Content(loaded))
        }
    }

    fun onTilePicked(buttonTileType: MapTileType) {
        launch(DispatcherProvider.IO) {
            mapSettings.save(buttonTileType)
            // The picked tile changes only after the save call returns, and the effect is posted
            // after that.
            modifyViewStateWithoutNotify(buttonTileType)
            mutableEffectData.postEvent(TilePickEffect.Changed(buttonTileType))
        }
    }

    // Mutates the current state in place, so observers are not notified.
    private fun modifyViewStateWithoutNotify(buttonTileType: MapTileType) {
        viewStateData.value?.let { it.pickedTileType = buttonTileType }
    }
}

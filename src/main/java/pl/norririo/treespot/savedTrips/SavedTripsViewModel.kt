/*
 * Drives the saved-trips screen by sending loading, loaded and error results into a conflated
 * channel. A coroutine started in init folds each result into the exposed view state, starting
 * from a default SavedRoutesViewState. loadAll subscribes to the repository's saved routes, and
 * removeTrip deletes a route without touching the state directly.
 */
package pl.norririo.treespot.savedTrips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

internal class SavedTripsViewModel(private val savedTripsRepository: SavedTripsRepository) :
    BaseCoroutineViewModel() {

    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())
    /**
     * Conflated, so if results arrive faster than the fold consumes them, only the newest is kept;
     * a quick Loading then TripsLoaded may fold only TripsLoaded.
     */
    private val mutableResultData = Channel<SavedRoutesViewResult>(Channel.CONFLATED)
    private val mutableViewStateLiveData = MediatorLiveData<SavedRoutesViewState>()
    val viewStateLiveData: LiveData<SavedRoutesViewState> = mutableViewStateLiveData
    private val mutableViewEffect = MutableLiveData<LifecycledObject<SavedRoutesViewEffect>>()
    val viewEffect: LiveData<LifecycledObject<SavedRoutesViewEffect>> = mutableViewEffect

    init {
        // Folds every result sent to the channel into the current view state
        launch {
            mutableViewStateLiveData.scanMapFlow(
                SavedRoutesViewState(),
                mutableResultData.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    private fun mapResultToViewState(
        lastState: SavedRoutesViewState,
        result: SavedRoutesViewResult
    ): SavedRoutesViewState {
        // Each result type decides how it changes the previous state.
        return result.toViewState(lastState)
    }

    fun loadAll() = blockScope.executeOnce(tag = "loadSavedTrips") {
        // Only exceptions thrown synchronously while setting up the subscription reach this catch;
        // launched sends fail independently.
        try {
            launch {
                mutableResultData.send(SavedRoutesViewResult.Loading)
            }

            // Every non-null emission becomes a separate TripsLoaded send.
            savedTripsRepository.observeSavedRoutes().observeSkipNull(this@SavedTripsViewModel) {
                launch {
                    mutableResultData.send(SavedRoutesViewResult.TripsLoaded(it))
                }
            }
        } catch (e: Throwable) {
            launch {
                mutableResultData.send(SavedRoutesViewResult.Error)
            }
        }
    }

    /**
     * Sends no result itself; the view state changes only through results sent elsewhere.
     */
    fun removeTrip(item: RouteInformation) {
        launch {
            savedTripsRepository.removeRoute(item)
        }
    }
}

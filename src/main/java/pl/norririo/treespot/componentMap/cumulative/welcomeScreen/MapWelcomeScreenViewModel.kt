/*
 * Serves search queries and a one-shot clear-search effect to the welcome screen's search UI.
 * getResult returns the search engine's answer directly. clearSearch instead pushes an effect into
 * a shared flow that observers collect.
 */
package pl.norririo.treespot.componentMap.cumulative.welcomeScreen

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.componentMap.cumulative.welcomeScreen.viewData.MapWelcomeViewEffect

class MapWelcomeScreenViewModel(val searchEngine: SearchEngine) :
    BaseCoroutineViewModel() {

    private val effectMutableFlow = MutableSharedFlow<MapWelcomeViewEffect>()
    val effectFlow: SharedFlow<MapWelcomeViewEffect> = effectMutableFlow

    /**
     * Only an exactly empty clause skips the engine. A clause of spaces, such as "  ", is still
     * passed to query.
     */
    suspend fun getResult(clause: String): List<SearchResult> = if (clause.isEmpty())
        emptyList()
    else searchEngine.query(clause)


    fun clearSearch() {
        // emit suspends, so it runs in a launched coroutine. The flow keeps no replay, so an
        // effect emitted while nobody collects is lost.
        launch {
            effectMutableFlow.emit(MapWelcomeViewEffect.ClearSearch)
        }
    }
}

/*
 * Runs search queries in a coroutine and turns their progress into SearchViewState. onQuery posts
 * Loading, then Loaded with the engine's list, into mutableResultData. The init block folds each
 * posted result into the previous state through mapResultToState. Views observe the result as
 * stateData.
 */
package pl.norririo.library.globalSearchLibrary.searchListView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.globalSearchLibrary.searchListView.viewData.SearchViewResult
import pl.norririo.library.globalSearchLibrary.searchListView.viewData.SearchViewState
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine

class SearchViewModel(val search: SearchEngine) : BaseCoroutineViewModel() {

    @Suppress("PropertyName")
    private var mutableStateData: MediatorLiveData<SearchViewState> = MediatorLiveData()
    val stateData: LiveData<SearchViewState> = mutableStateData

    private var mutableResultData: MutableLiveData<SearchViewResult> = MutableLiveData()

    init {
        // Starts from a default SearchViewState, and each value from mutableResultData is combined
        // with the previous state.
        mutableStateData.scanMap(
            initialValue = SearchViewState(),
            source = mutableResultData,
            function = ::mapResultToState
        )
    }

    fun onQuery(query: String) {

        launch {

            // postValue may be called from any thread. Values posted close together can be merged,
            // so observers may see only Loaded.
            mutableResultData.postValue(SearchViewResult.Loading)

            val list = search.query(query)

            mutableResultData.postValue(SearchViewResult.Loaded(list))
        }
    }

    /**
     * Each result knows its own transition, so this only forwards the last state to it.
     */
    private fun mapResultToState(lastState: SearchViewState, result: SearchViewResult): SearchViewState {
        return result.toViewState(lastState)
    }
}

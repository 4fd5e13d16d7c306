/*
 * State transitions for the search list. Loading and Error keep the previous results so the list
 * stays filled. Loaded replaces them, and all three set exactly one of the success, error and
 * loading flags.
 */
package pl.norririo.library.globalSearchLibrary.searchListView.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.searchLibrary.result.SearchResult

internal sealed class SearchViewResult : ViewResult<SearchViewState> {

    class Loaded(val searchResults: List<SearchResult>) : SearchViewResult() {

        override fun toViewState(lastState: SearchViewState): SearchViewState {
            return lastState.copy(
                showSuccess = true,
                showError = false,
                showLoading = false,
                searchResults = searchResults
            )
        }
    }

    object Loading: SearchViewResult() {

        override fun toViewState(lastState: SearchViewState): SearchViewState {
            return lastState.copy(
                showSuccess = false,
                showError = false,
                showLoading = true,
                searchResults = lastState.searchResults
            )
        }
    }

    class Error(val requestFailure: Throwable) : SearchViewResult() {

        override fun toViewState(lastState: SearchViewState): SearchViewState {
            // Only the flag changes; requestFailure is not copied into the state.
            return lastState.copy(
                showSuccess = false,
                showError = true,
                showLoading = false,
                searchResults = lastState.searchResults
            )
        }
    }
}

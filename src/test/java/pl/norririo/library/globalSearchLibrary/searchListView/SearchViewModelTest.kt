/*
 * Builds a SearchViewModel over a SearchEngine with one LimitedFactory, whose source filters three
 * fixed places by queryKey prefix. The test queries "W" and checks the last state posted to
 * stateData.
 */
package pl.norririo.library.globalSearchLibrary.searchListView

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.globalSearchLibrary.searchListView.viewData.SearchViewState
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.engine.LimitedFactory
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    private val places = listOf("Wawel", "Wieliczka", "Tyniec").mapIndexed { id, name ->
        DefaultSearchResult.Id(id, name, Photo.Resource(0))
    }

    private val source = object : SearchSource {
        // The limit is ignored. The matches for "W" are the first two places, Wawel and Wieliczka,
        // which is the list expected below.
        override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
            places.filter { it.queryKey.startsWith(clause) }
    }

    @Test
    fun queryEndsInLoadedStateWithTheMatchingResults() {
        val viewModel = SearchViewModel(SearchEngine(listOf(LimitedFactory(object : SourceFactory {
            override fun create() = source
        }, NoLimit))))
        val states = mutableListOf<SearchViewState>()
        // observeForever needs no lifecycle owner and records every state the view model emits.
        viewModel.stateData.observeForever { states += it }

        viewModel.onQuery("W")
        // Runs whatever is queued on the main looper, so work the view model scheduled there has
        // finished before the states are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SearchViewState(showSuccess = true, searchResults = places.take(2)), states.last())
    }
}

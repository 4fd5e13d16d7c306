/*
 * Search source over a fixed list of app screens, so screens can turn up in search results by
 * name. The factory builds it with the settings, places and trips screens, and each query filters
 * that list by the clause within the given limit.
 */
package pl.norririo.treespot.commonModel.screenSearch

import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory

class ScreenSearchSource(
    val screens: List<SearchResultScreen>
) : SearchSource {

    /**
     * Passes a fresh mutable copy of screens on every call, so whatever filterLimit does to its
     * input leaves the stored list untouched.
     */
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        return NameQueryFilter<SearchResultScreen>(clause)
            .filterLimit(screens.toMutableList(), limit)
    }

    class Factory : SourceFactory {

        override fun create(): SearchSource = ScreenSearchSource(
            screens = listOf(
                SearchResultScreen.Settings(),
                SearchResultScreen.Places(),
                SearchResultScreen.Trips()
            )
        )
    }
}

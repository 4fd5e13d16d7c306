/*
 * Supplies the search library with a source that offers two fixed navigation choices, my location
 * and picking from the map, only for an empty query.
 */
package pl.norririo.treespot.componentMap.defaultSearchSource

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource

class DefaultSearchSource : SearchSource {

    // Offers the fixed navigation choices only while nothing has been typed yet
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // The limit is never read, so both entries come back whatever its value, and any non-empty
        // clause, even a single space, returns an empty list.
        return if (clause.isNotEmpty()) emptyList()
        else listOf(
            SearchNavigationResult.Location.MyLocation,
            SearchNavigationResult.SelectFromMap
        )
    }
}

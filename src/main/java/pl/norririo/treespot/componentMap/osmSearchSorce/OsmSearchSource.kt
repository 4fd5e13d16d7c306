/*
 * Turns a text query into search results by passing the clause to OsmRepository and wrapping each
 * returned location in an OsmSearchResult.
 */
package pl.norririo.treespot.componentMap.osmSearchSorce

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.traseo.osmSearch.OsmRepository

class OsmSearchSource(
    private val osmRepository: OsmRepository,
) : SearchSource {
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // An empty clause returns an empty list without calling the repository.
        if (clause.isEmpty()) return emptyList()

        // The results keep the order in which the repository returns them.
        return osmRepository
            .query(clause)
            .map { result ->
                OsmSearchResult(result)
            }
    }
}

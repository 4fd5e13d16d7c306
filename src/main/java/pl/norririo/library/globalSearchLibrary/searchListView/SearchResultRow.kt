/*
 * Gives the result list an identity check built on SearchResult equality, for comparing rows
 * between list updates.
 */
package pl.norririo.library.globalSearchLibrary.searchListView

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * A row of the result list; two rows are the same row when they hold equal results.
 */
data class SearchResultRow(val searchResult: SearchResult) : IdentifiableEntity {

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // A row of any other IdentifiableEntity type never matches.
        return other is SearchResultRow && other.searchResult == searchResult
    }
}

/*
 * A search source that keeps its mapped results in memory and answers each query by filtering them
 * by name.
 */
package pl.norririo.library.searchLibrary.source

import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * Loads and maps the entities on the first query only; later queries filter the held results by
 * name, so a fresh source (SearchEngine.recreateSources) is needed to see new entities.
 */
abstract class CachedSearchSource<T> : SearchSource {

    private var cachedResults: List<SearchResult>? = null

    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // Loads and maps only while nothing is cached; an empty list is non-null, so an empty
        // source is cached too and never reloaded.
        val results = cachedResults ?: loadEntities().map { mapToSearchResult(it) }.also { cachedResults = it }
        // Name filtering and the limit run on every query, so the cache always holds the full,
        // unfiltered list.
        return NameQueryFilter<SearchResult>(clause).filterLimit(results, limit)
    }

    abstract suspend fun mapToSearchResult(entity: T): SearchResult

    abstract suspend fun loadEntities(): List<T>
}

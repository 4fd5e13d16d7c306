/*
 * Chained withSource calls gather factory-limit pairs, and create passes them to a new
 * SearchEngine.
 */
package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.source.SourceFactory

class SearchRepositoryAssembler {

    private val sources = mutableListOf<LimitedFactory>()

    fun withSource(
        searchSourceFactory: SourceFactory,
        limit: Limit,
    ): SearchRepositoryAssembler {
        sources.add(LimitedFactory(searchSourceFactory, limit))
        return this
    }

    /**
     * The engine holds this same list, so later withSource calls affect its recreateSources.
     */
    fun create(): SearchEngine = SearchEngine(sources)
}

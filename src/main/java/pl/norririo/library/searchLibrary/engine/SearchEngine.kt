/*
 * Builds one search source per factory at construction and pairs each with its factory's limit. A
 * query fans out to every source concurrently and concatenates whatever comes back.
 * recreateSources rebuilds the sources from the same factories for later queries.
 */
package pl.norririo.library.searchLibrary.engine

import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.SearchSource

class SearchEngine(private val sourceFactories: List<LimitedFactory>) {

    private var sources = createSources()

    private fun createSources(): List<Pair<SearchSource, Limit>> =
        sourceFactories.map { sourceFactory ->
            val source = sourceFactory.sourceFactory.create()
            val limit = sourceFactory.limit
            source to limit
        }

    // Queries all sources in parallel; a source that fails is skipped.
    suspend fun query(clause: String): List<SearchResult> = supervisorScope {
        // Results follow the source list order, not completion order, because the awaits run in
        // list order.
        sources
            .map { (source, limit) ->
                async { source.query(clause, limit) }
            }.mapNotNull { deferredResult ->
                tryOrNull {
                    deferredResult.await()
                }
            }.flatten()
    }

    private suspend fun <T> tryOrNull(block: suspend () -> T): T? =
        try {
            block()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

    fun recreateSources() {
        // A query already running keeps the list it started with.
        sources = createSources()
    }
}

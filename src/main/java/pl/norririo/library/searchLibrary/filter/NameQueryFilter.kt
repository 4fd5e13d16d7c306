/*
 * Keeps the elements whose words contain every query word as a substring, with both sides
 * lowercased and stripped of Polish diacritics. The query is split into words once, at
 * construction. filterLimit picks the unbounded or counted pass, and both use one match test.
 */
package pl.norririo.library.searchLibrary.filter

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.library.searchLibrary.result.removePolishSignsAndLowerCase

class NameQueryFilter<T : NamedResult>(query: String) {
    private val normalizedQuery = query.removePolishSignsAndLowerCase()

    private val queryWordsTable = normalizedQuery
        .split(" ")
        .filter { it.isNotEmpty() }

    fun filter(elements: List<T>): List<T> {
        return elements.filter(::hasAnyWordInQueryTable).toMutableList()
    }

    // Every query word must be contained in at least one word of the element.
    private fun hasAnyWordInQueryTable(element: T): Boolean {
        // A blank query gives no words, so all returns true and every element passes.
        return queryWordsTable.all { word ->
            element.wordsTable.any { partOfWord -> partOfWord.contains(word) }
        }
    }

    /**
     * The lazy sequence stops testing after count matches; a negative count makes take throw.
     */
    fun filterCount(places: List<T>, count: Int): List<T> {
        return places.asSequence()
            .filter(::hasAnyWordInQueryTable)
            .take(count)
            .toMutableList()
    }

    fun filterLimit(entities: List<T>, limit: Limit): List<T> {
        return when (limit) {
            NoLimit -> filter(entities)
            is NumberLimit -> filterCount(entities, limit.count)
        }
    }
}

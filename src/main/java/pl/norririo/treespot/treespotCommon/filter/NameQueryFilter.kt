/*
 * Filters Named items by a free-text query and can cap how many matches are returned.
 */
package pl.norririo.treespot.treespotCommon.filter

import pl.norririo.library.android_utils_library.removePolishSignsAndLowerCase
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.treespot.treespotCommon.baseItem.Named

class NameQueryFilter<T : Named>(query: String) {

    private val normalizedQuery = query.toLowerCase().removePolishSignsAndLowerCase()
    /**
     * Splitting on single spaces yields empty strings for repeated spaces, and those are dropped
     * here.
     */
    private val queryWordsTable = normalizedQuery.split(" ").filter { it.length > 0 }

    fun filter(elements: List<T>) = elements.filter { e -> hasAnyWordInQueryTable(e) }.toMutableList()

    /**
     * An item matches only when every query word is a substring of some word of its name, so an
     * empty query matches every item.
     */
    private fun hasAnyWordInQueryTable(element: T) =
        queryWordsTable.all { queryWord -> element.wordsTable.any { nameWord -> nameWord.contains(queryWord) } }

    /**
     * The sequence stops filtering as soon as count matches are found.
     */
    fun filterCount(places: List<T>, count: Int) =
        places.asSequence().filter { hasAnyWordInQueryTable(it) }.take(count).toMutableList()

    fun filterLimit(entities: List<T>, limit: Limit): List<T> = when (limit) {
        is NumberLimit -> filterCount(entities, limit.count)
        NoLimit -> filter(entities)
    }
}

/*
 * Inline helpers for summing selected Long values and walking a list backwards with indices.
 */
package pl.norririo.library.kotlinUtils

inline fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
    var sum = 0L
    for (element in this) {
        sum += selector(element)
    }
    return sum
}

inline fun <T> List<T>.forEachReversedIndexed(f: (index: Int, T) -> Unit) {
    // On an empty list the range is -1 downTo 0, so nothing runs.
    for (index in size - 1 downTo 0) f(index, get(index))
}

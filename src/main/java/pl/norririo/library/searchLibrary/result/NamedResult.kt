/*
 * Exposes queryKey and its normalized, space-split words, recomputed on every wordsTable read.
 */
package pl.norririo.library.searchLibrary.result

interface NamedResult {
    val queryKey: String
    val wordsTable: List<String>
        get() {
            return queryKey.removePolishSignsAndLowerCase()
                .split(" ")
                .filter { it.isNotEmpty() }
        }
}

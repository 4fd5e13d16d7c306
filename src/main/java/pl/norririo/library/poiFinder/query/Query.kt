/*
 * Digits must start the text or follow whitespace: "Main 12" matches, "abc12" does not.
 */
package pl.norririo.library.poiFinder.query

class Query(private val rawString: String) {
    private val regex by lazy { Regex("(.+\\s+)?\\d+.*") }

    fun mayBeAskingForAddress(): Boolean {
       return regex.matches(rawString)
    }
}

/*
 * Lists the known system kinds and parses raw text into one of them.
 */
package pl.norririo.library.httpClient.clientInfo

enum class SystemType {
    ANDROID,
    IOS,
    BROWSER,
    SERVICE,
    TEST,
    UNKNOWN;

    companion object {
        fun from(rawString: String): SystemType {
            // Matches constant names case-insensitively, so "ios" gives IOS; any unmatched text
            // falls back to UNKNOWN instead of throwing.
            return values().firstOrNull { it.name.equals(rawString, true) } ?: UNKNOWN
        }
    }
}

/*
 * Wraps a URL string so it can be checked against Android's web URL pattern and opened in a
 * browser.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import android.util.Patterns
import pl.norririo.library.android_utils_library.openBrowser

@JvmInline
value class Www(val url: String) {
    val isValid get() = Patterns.WEB_URL.matcher(url).matches()

    fun openInBrowser(context: Context) {
        context.openBrowser(url)
    }
}

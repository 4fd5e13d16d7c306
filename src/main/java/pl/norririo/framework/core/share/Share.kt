/*
 * Share actions as a sealed hierarchy; each variant builds and starts its own intent through
 * execute.
 */
package pl.norririo.framework.core.share

import android.content.Context
import android.content.Intent

sealed class Share {

    abstract fun execute(context: Context)

    /**
     * Shares plain text through the system chooser; title, when given, goes as the subject and the
     * chooser's title.
     */
    class Text(private val text: String, private val title: String? = null) : Share() {

        override fun execute(context: Context) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
                title?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
            }
            // Always shown through a chooser, so the user picks the app each time; a null title
            // gives a chooser without one.
            context.startActivity(Intent.createChooser(intent, title))
        }
    }
}

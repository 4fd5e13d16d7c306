/*
 * Parses a code string into an item id, a web URL or an unknown code, and every variant keeps the
 * raw text. toBundle stores only that raw text, and from(bundle) parses it again, so a restored
 * code's variant is decided by the same rules.
 */
package pl.norririo.treespot.guideCommon.code

import android.os.Bundle
import android.util.Patterns
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

sealed class TreespotCode(val rawCode: String) {
    /**
     * The raw form is "#" plus the id, so parsing it again yields Id with the same value.
     */
    class Id(val itemId: ItemId): TreespotCode("#${itemId.rawValue}") {
        override fun toString(): String = "Id ${itemId.rawValue}"
    }
    class Url(val url: Www): TreespotCode(url.url)
    class Unknown(rawCode: String): TreespotCode(rawCode)

    fun toBundle(bundle: Bundle = Bundle()): Bundle {
        bundle.putString(key, rawCode)
        return bundle
    }

    companion object {
        private val key = "TreespotCode"

        fun from(bundle: Bundle): TreespotCode = from(bundle.getString(key, ""))

        /**
         * Any "#" anywhere sends the code to id parsing, even a URL with a fragment.
         */
        fun from(code: String): TreespotCode =
            if (code.contains("#")) {
                tryToCreateTreespotId(code)
            } else {
                tryToCreateUrl(code)
            }

        private fun tryToCreateUrl(code: String) =
            if (Patterns.WEB_URL.matcher(code).matches()) {
                Url(Www(code))
            } else {
                Unknown(code)
            }

        private fun tryToCreateTreespotId(code: String): TreespotCode {
            // Takes the text after the last "#" and keeps only digits and dots. For example,
            // "x#12a" gives 12, while "#1.2" keeps "1.2", which toIntOrNull rejects, so the result
            // is Unknown.
            val id = code
                .split("#")
                .last()
                .replace("[^\\d.]".toRegex(), "")
                .toIntOrNull()

            return if (id != null) {
                Id(ItemId(id))
            } else {
                Unknown(code)
            }
        }
    }
}

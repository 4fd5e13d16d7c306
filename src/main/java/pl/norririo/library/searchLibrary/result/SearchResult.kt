/*
 * Serializable polymorphic base for search results, adding an optional icon, hint and selected
 * texts, and a subtitle that defaults to null.
 */
package pl.norririo.library.searchLibrary.result

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.photo_utils_library.Photo

@Polymorphic
@Serializable
abstract class SearchResult : NamedResult {
    abstract val icon: Photo?

    abstract val hintText: Text

    abstract val selectedResultText: Text

    open val subtitleText: Text? = null
}

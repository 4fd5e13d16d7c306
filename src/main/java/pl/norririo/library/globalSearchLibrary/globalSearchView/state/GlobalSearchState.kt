/*
 * Holds the global search view's state as a serializable data class. Its companion saves and
 * restores that state in an Android Bundle under one fixed key, using the AndroidBundle serializer
 * with the class's generated serializer().
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.state

import android.os.Bundle
import kotlinx.serialization.Serializable
import pl.norririo.library.androidBundleSerialization.bundle.AndroidBundle
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.searchLibrary.result.SearchResult

@Serializable
data class GlobalSearchState(
    val isQueering: Boolean,
    val searchResult: SearchResult? = null,
    val confirmedQuery: Text? = null,
    val isFocused: Boolean = false,
    val ongoingQuery: String? = null
) {
    companion object {
        private const val GLOBAL_SEARCH_STATE_KEY = "globalSearchState"

        val bundleSerializer = AndroidBundle()

        /**
         * Writes into the bundle passed in and returns that same bundle, so calls can be chained.
         */
        fun putToBundle(globalSearchState: GlobalSearchState, bundle: Bundle): Bundle {
            bundle.putBundle(GLOBAL_SEARCH_STATE_KEY, bundleSerializer.dump(serializer(), globalSearchState))
            return bundle
        }

        fun fromBundle(bundle: Bundle): GlobalSearchState? {
            // Returns null when nothing was saved under the key, for example with an empty bundle.
            val stateBundle = bundle.getBundle(GLOBAL_SEARCH_STATE_KEY) ?: return null
            return bundleSerializer.load(serializer(), stateBundle)
        }
    }
}

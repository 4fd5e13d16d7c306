/*
 * Holds the no-label search view's query state and saves it into an Android Bundle with
 * kotlinx.serialization through AndroidBundle. putToBundle nests the serialized state under a
 * fixed key and returns the same bundle it was given.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state

import android.os.Bundle

import kotlinx.serialization.Serializable

import pl.norririo.library.androidBundleSerialization.bundle.AndroidBundle

@Serializable
data class NoLabelGlobalSearchState(
    val isQueering: Boolean = false,
    val ongoingQuery: String? = null
) {
    companion object {

        private const val GLOBAL_SEARCH_STATE_KEY = "globalSearchStateNoLabel"

        val bundleSerializer = AndroidBundle()

        fun putToBundle(globalSearchState: NoLabelGlobalSearchState, bundle: Bundle): Bundle {
            return bundle.also {
                it.putBundle(
                    GLOBAL_SEARCH_STATE_KEY,
                    bundleSerializer.dump(serializer(), globalSearchState)
                )
            }
        }

        fun fromBundle(bundle: Bundle): NoLabelGlobalSearchState? {
            // Returns null when nothing was stored under the key.
            return bundle.getBundle(GLOBAL_SEARCH_STATE_KEY)
                ?.let { bundleSerializer.load(serializer(), it) }
        }
    }
}

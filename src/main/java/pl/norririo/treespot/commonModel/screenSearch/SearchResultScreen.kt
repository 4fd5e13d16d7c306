/*
 * Defines the fixed set of app screens that can show up as search results; each pairs a drawable
 * icon with a query key taken from the app's string resources.
 */
package pl.norririo.treespot.commonModel.screenSearch

import kotlinx.serialization.Serializable
import pl.norririo.framework.core.init.Core
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.treespot.commonModel.R

/**
 * Sealed, so these three nested types are the only subclasses and a `when` over them can be
 * exhaustive.
 */
sealed class SearchResultScreen : DefaultSearchResult() {

    @Serializable
    class Trips : SearchResultScreen(), NamedResult {
        override val icon: Photo? = Photo.Resource(R.drawable.ic_trips)
        /**
         * A getter rather than a stored value, so the string is fetched through `Core.appContext`
         * on every read.
         */
        override val queryKey: String
            get() = Core.appContext.getString(R.string.routes)
    }


    @Serializable
    class Places : SearchResultScreen(), NamedResult {
        override val icon: Photo? = Photo.Resource(R.drawable.ic_places)
        override val queryKey: String
            get() = Core.appContext.getString(R.string.places)
    }

    @Serializable
    class Settings : SearchResultScreen(), NamedResult {
        override val icon: Photo? = Photo.Resource(R.drawable.ic_settings)
        override val queryKey: String
            get() = Core.appContext.getString(R.string.settings)
    }

}

/*
 * Defines the entries a route search field can hold: a named custom point, a request to pick a
 * point on the map, and the device location as found, pending or failed. Each variant supplies the
 * hint text, query key, icon and selected-result text required by SearchResult, and the variants
 * that carry a position also implement Positionable. Location.fromLocationState turns a
 * LocationState into Found on success or into Error otherwise, and Error picks a message for each
 * failure kind. Equality and hash code depend only on queryKey. As a result, every variant with an
 * empty key compares equal to the others, and two custom results with the same name are equal even
 * at different positions.
 */
package pl.norririo.library.findRoutePanelUiLibrary.result

import com.github.alvezo.coroutineLocation.state.LocationState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.Positionable
import pl.norririo.library.searchLibrary.result.SearchResult

@Serializable
sealed class SearchNavigationResult : SearchResult() {

    @Serializable
    data class CustomSearchResult(
        override val position: LatLngAlt,
        val name: String,
        @SerialName("subtitle_text") override val subtitleText: Text? = null,
        override val icon: Photo = Photo.Resource(R.drawable.find_route_ic_select_on_map),
    ) : SearchNavigationResult(), Positionable {
        /**
         * All three texts come from name, and so does queryKey, so the name alone decides equality
         * for custom results.
         */
        override val hintText: Text = Text.String(name)
        override val queryKey: String = name
        override val selectedResultText: Text = Text.String(name)
    }

    @Serializable
    object SelectFromMap : SearchNavigationResult() {
        override val hintText: Text = Text.Resource(R.string.select_point)
        override val queryKey: String = ""
        override val icon: Photo? = Photo.Resource(R.drawable.find_route_ic_select_on_map)
        override val selectedResultText: Text = Text.Resource(R.string.select_point)
    }


    sealed class Location : SearchNavigationResult() {
        @Serializable
        internal data class Found(override val position: LatLngAlt) : Location(), Positionable {
            override val hintText: Text = Text.Resource(R.string.my_location)
            override val icon: Photo = Photo.Resource(R.drawable.find_route_ic_my_location)
            override val selectedResultText: Text
                get() = Text.Resource(R.string.my_location)
            override val queryKey: String
                get() = ""
        }

        @Serializable
        object MyLocation : Location() {
            override val hintText: Text = Text.Resource(R.string.my_location)
            override val queryKey: String = ""
            override val icon: Photo? = Photo.Resource(R.drawable.find_route_ic_my_location)
            /**
             * Unlike Found, the selected text here is the waiting-for-location message rather than
             * my-location.
             */
            override val selectedResultText: Text = Text.Resource(R.string.navigation_waiting_for_location)
        }

        @Serializable
        internal data class Error(
            val locationState: LocationState
        ) : Location() {
            // A successful location state has no error message to show.
            private val text: Text = when (locationState) {
                is LocationState.Success -> throw IllegalArgumentException()
                is LocationState.LocationDisabled -> Text.Resource(R.string.msg_location_disabled)
                is LocationState.NoLocation -> Text.Resource(R.string.msg_location_error)
                is LocationState.NoPermission -> Text.Resource(R.string.msg_location_permission_denied)
            }

            override val hintText: Text = text
            override val queryKey: String = ""
            override val icon: Photo? = null
            override val selectedResultText: Text = text
        }

        companion object {
            /**
             * For example, a Success state becomes Found holding its latitude and longitude, while
             * NoPermission becomes Error showing the permission-denied message.
             */
            fun fromLocationState(locationState: LocationState): Location = when (locationState) {
                is LocationState.Success -> Found(locationState.toLatLngAlt())
                else -> Error(locationState)
            }
        }
    }



    /**
     * These are final, so the data class subclasses do not generate their own equals or hashCode,
     * and comparison stays key-based.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchNavigationResult) return false
        return queryKey == other.queryKey
    }

    final override fun hashCode(): Int {
        return queryKey.hashCode()
    }
}

/**
 * Only the latitude and longitude of the location are passed on.
 */
internal fun LocationState.Success.toLatLngAlt(): LatLngAlt = BaseLatLngAlt(location.latitude, location.longitude)

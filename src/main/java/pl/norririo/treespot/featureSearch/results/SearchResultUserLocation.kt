/*
 * Singleton search result with a location icon whose query key is the localized location string.
 */
package pl.norririo.treespot.featureSearch.results

import kotlinx.serialization.Serializable
import pl.norririo.framework.core.init.Core
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.treespot.featureSearch.R

@Serializable
object SearchResultUserLocation:DefaultSearchResult(){

    override val icon: Photo = Photo.Resource(R.drawable.ic_info_location)
    /**
     * Read on first access to the object, so Core.appContext must already be set.
     */
    override val queryKey: String =  Core.appContext.getString(R.string.location)

}

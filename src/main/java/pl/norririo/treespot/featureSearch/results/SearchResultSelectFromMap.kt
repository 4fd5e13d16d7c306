/*
 * Singleton search result with an add icon whose query key is the localized select-point string,
 * read when the object is first accessed.
 */
package pl.norririo.treespot.featureSearch.results

import kotlinx.serialization.Serializable
import pl.norririo.framework.core.init.Core
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.treespot.featureSearch.R

/**
 * As an object, decoding yields this same instance.
 */
@Serializable
object SearchResultSelectFromMap:DefaultSearchResult(){
    override val icon: Photo = Photo.Resource(R.drawable.ic_add)
    override val queryKey: String = Core.appContext.getString(R.string.select_point)
}

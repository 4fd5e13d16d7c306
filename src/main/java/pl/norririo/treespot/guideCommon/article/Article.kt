/*
 * Holds a guide item summary that turns its numeric picture and category ids into photo URLs
 * through UrlProvider. It exposes its optional attribute map read-only and derives the add date
 * from it; identity checks compare the id alone.
 */
package pl.norririo.treespot.guideCommon.article

import java.util.Date
import java.util.HashMap

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getAddDate

data class Article(override val id: ItemId,
                   override val name: String,
                   override val categoryId: Int,
                   private val pictureId: Int,
                   private var customAttributes: HashMap<String, Any>?) : BaseItem {
    val attributes: Map<String, Any>?
        get() = customAttributes

    /**
     * A pictureId of 0 means the item has no picture, so the caller's noPhoto fallback is returned
     * instead of a URL.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo = if (pictureId != 0) {
        Photo.Url(UrlProvider.getItemPictureUrl(pictureId, size))
    } else noPhoto

    fun getCategoryPhoto(size: ImageSize): Photo.Url = Photo.Url(UrlProvider.getCategoryIconUrl(categoryId, size))

    /**
     * This is null whenever customAttributes is null; otherwise it is whatever getAddDate finds in
     * the map.
     */
    val dateAdd: Date?
        get() = customAttributes?.getAddDate()

    /**
     * Any entity that is not an Article gives false, even with an equal id, because the failed
     * cast yields null and id is non-null.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = ((other as? Article)?.id == id)
}

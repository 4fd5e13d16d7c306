/*
 * Models a guide place with its position, address and category, and turns its ids into photos.
 * Category icons are always built as URLs. The item picture falls back to a photo the caller
 * supplies when pictureId is 0.
 */
package pl.norririo.treespot.guideCommon.place

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Placementable

data class Place(
    override val id: ItemId,
    override val position: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
    override val address: String,
    override val postalCode: String,
    override val cityName: String,
    private var customAttributes: HashMap<String, Any>?
) : BasePositionableItem, Placementable {
    /**
     * Identity is the ItemId alone; a non-Place entity never matches.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        // A safe cast gives null for other types, and null never equals an ItemId.
        return (other as? Place)?.id == this.id
    }

    /**
     * Unlike getPhoto, this has no fallback: it always builds a URL from categoryId.
     */
    fun getCategoryPhoto(size: ImageSize): Photo = Photo.Url(
        UrlProvider.getCategoryIconUrl(
            categoryId = categoryId,
            size = size
        )
    )

    /**
     * A pictureId of 0 means the place has no picture, so the caller's noPhoto fallback is
     * returned instead of building a URL.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo =
        if (pictureId == 0) {
            noPhoto
        } else {
            Photo.Url(
                UrlProvider.getItemPictureUrl(pictureId, size)
            )
        }
}

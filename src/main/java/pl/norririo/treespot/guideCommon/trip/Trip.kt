/*
 * Models a trip as a positionable item that carries its distance, its forward and reversed
 * durations and its difficulty. It turns the category id and the picture id into URL photos
 * through UrlProvider, and compares entities by id alone.
 */
package pl.norririo.treespot.guideCommon.trip

import kotlin.time.Duration

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty

data class Trip(
    override val id: ItemId,
    override val position: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
    val distance: Distance,
    val duration: Duration,
    val reversedDuration: Duration,
    val difficulty: TripDifficulty,
    private var customAttributes: HashMap<String, Any>?
):BasePositionableItem{
    override fun equalsById(other: IdentifiableEntity): Boolean {
        // For any entity that is not a Trip, the safe cast gives null, so the result is false; two
        // Trips match whenever their ItemIds are equal, whatever their other fields hold.
        return (other as? Trip)?.id == this.id
    }

    /**
     * The icon URL depends only on categoryId and size, so trips that share a category get the
     * same icon.
     */
    fun getCategoryPhoto(size: ImageSize): Photo = Photo.Url(
        UrlProvider.getCategoryIconUrl(
            categoryId = categoryId,
            size = size
        )
    )

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo =
        if(pictureId == 0){
            noPhoto
        } else {
            Photo.Url(
                UrlProvider.getItemPictureUrl(pictureId, size)
            )
        }

    /**
     * Returns the stored map typed as a read-only Map, or null when no attributes were given.
     */
    fun getAttributes(): Map<String, Any>? = customAttributes
}

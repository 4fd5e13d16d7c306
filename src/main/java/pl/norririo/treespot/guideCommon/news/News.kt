/*
 * Holds a news entry's list data: an id, a name, one photo and an optional date. It can be used
 * wherever Named, Photographed or IdentifiableEntity is expected.
 */
package pl.norririo.treespot.guideCommon.news

import java.util.Date

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

data class News(
    val id: ItemId,
    override val name: String,
    private val photo: Photo,
    val date: Date?,
    private var customAttributes: HashMap<String, Any>?
) : IdentifiableEntity, Named, Photographed {

    /**
     * Returns the one stored photo whatever size or fallback photo is asked for.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        return photo
    }

    /**
     * Matches only another News with an equal id, while the data-class equals still compares every
     * field.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? News)?.id == id
    }
}

/*
 * Holds the full content of a news entry: an HTML description, the attached multimedia, and
 * optional add and modify dates, with identity by id.
 */
package pl.norririo.treespot.guideCommon.news

import java.util.Date

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class NewsDetail(
    val id: ItemId,
    override val name: String,
    val description: HtmlDescription,
    val multimedia: List<ItemMultimedia>,
    val dateAdd: Date?,
    val dateModify: Date?,
    private var customAttributes: HashMap<String, Any>?
) : IdentifiableEntity, Named {

    /**
     * Only another NewsDetail with an equal id matches, so a News with the same id does not.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? NewsDetail)?.id == id
    }
}

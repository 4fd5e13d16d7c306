/*
 * Names a news category and identifies it by its id alone.
 */
package pl.norririo.treespot.guideCommon.news

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Named

class NewsCategory(
    val id: ItemId,
    override val name: String
) : IdentifiableEntity, Named {

    /**
     * Any argument that is not a NewsCategory yields false, because the safe cast gives null.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? NewsCategory)?.id == id
    }
}

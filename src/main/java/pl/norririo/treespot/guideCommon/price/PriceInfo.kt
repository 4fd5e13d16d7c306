/*
 * Pairs an item id with HTML price content and identifies the entry only by that item id.
 */
package pl.norririo.treespot.guideCommon.price

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

data class PriceInfo(
    val id: ItemId,
    val content: HtmlDescription,
) : IdentifiableEntity {

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Any argument that is not a PriceInfo becomes null here, so the comparison returns false.
        return (other as? PriceInfo)?.id == this.id
    }
}

/*
 * Declares a suspending fetch of one item's multimedia.
 */
package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.treespot.guideCommon.item.ItemId

interface ItemMultimediaRepository {
    suspend fun get(itemId: ItemId): List<ItemMultimedia>
}

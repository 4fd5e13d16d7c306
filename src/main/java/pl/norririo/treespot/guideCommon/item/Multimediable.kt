/*
 * Exposes the list of multimedia attached to an item.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia

interface Multimediable {
    val multimedia: List<ItemMultimedia>
}

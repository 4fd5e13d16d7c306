/*
 * Named marker at x, y, optionally linked to an item.
 */
package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.treespot.guideCommon.item.ItemId

data class PanoramaMarker(val name: String, val x: Double, val y: Double, val itemId: ItemId?)

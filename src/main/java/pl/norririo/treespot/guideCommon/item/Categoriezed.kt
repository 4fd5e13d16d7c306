/*
 * Exposes the numeric id of the category an item belongs to.
 */
package pl.norririo.treespot.guideCommon.item

interface Categoriezed {
    val categoryId: Int
}

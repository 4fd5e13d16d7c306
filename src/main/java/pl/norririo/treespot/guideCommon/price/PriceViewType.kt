/*
 * Tells a price list adapter which row layout each entry uses.
 */
package pl.norririo.treespot.guideCommon.price

/**
 * The row kinds of a price list: a season header or a price.
 */
enum class PriceViewType {
    HEADER, ITEM
}

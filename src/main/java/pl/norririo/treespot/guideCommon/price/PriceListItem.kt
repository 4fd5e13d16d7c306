/*
 * Models the rows of a price list as either season headers or price entries, each tagged with the
 * view type that tells the two apart.
 */
package pl.norririo.treespot.guideCommon.price

import pl.norririo.library.baseEntity.IdentifiableEntity

sealed class PriceListItem(val type: PriceViewType) : IdentifiableEntity {

    class PriceHeader(val priceSeason: PriceSeason) : PriceListItem(PriceViewType.HEADER) {
        override fun equalsById(other: IdentifiableEntity): Boolean {
            // PriceSeason defines no equals, so headers match only when they hold the same season
            // instance.
            return (other as? PriceHeader)?.priceSeason == priceSeason
        }
    }

    class PriceItem(val priceValue: PriceValue) : PriceListItem(PriceViewType.ITEM) {
        override fun equalsById(other: IdentifiableEntity): Boolean {
            // PriceValue is a data class, so every field must be equal, not only its ids.
            return (other as? PriceItem)?.priceValue == priceValue
        }
    }
}

/*
 * Describes one named price in a season, with normal and reduced amounts and an HTML description.
 */
package pl.norririo.treespot.guideCommon.price

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class PriceValue(
    val id: PriceId,
    val seasonId: PriceSeasonId,
    override val name: String,
    val description: HtmlDescription,
    val normalValue: Double,
    val reducedValue: Double
) : IdentifiableEntity, Named {

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // An entity of any other type never matches.
        val anotherPriceValue = (other as? PriceValue) ?: return false
        // Both ids must match, so the same price id under two different seasons counts as two
        // distinct entries.
        return anotherPriceValue.id == this.id &&
                anotherPriceValue.seasonId == this.seasonId
    }
}

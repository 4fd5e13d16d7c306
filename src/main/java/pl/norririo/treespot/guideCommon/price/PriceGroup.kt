/*
 * Holds one price group with its name, optional HTML description and a flag for reduced prices.
 */
package pl.norririo.treespot.guideCommon.price

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class PriceGroup(
  val id: PriceGroupId,
  override val name: String = "",
  val description: HtmlDescription? = null,
  val reducedPrices: Boolean = false
) : IdentifiableEntity, Named {
  /**
   * Compares ids alone, so copies with other fields still match, and other types give false.
   */
  override fun equalsById(other: IdentifiableEntity): Boolean = (other as? PriceGroup)?.id == id
}

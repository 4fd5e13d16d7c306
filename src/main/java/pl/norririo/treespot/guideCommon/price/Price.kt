/*
 * Holds one price entry with its name, optional HTML description and the plain number of its price
 * group.
 */
package pl.norririo.treespot.guideCommon.price

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class Price(
  val id: PriceId,
  override val name: String = "",
  val description: HtmlDescription? = null,
  val priceGroupId: Int = 0
) : IdentifiableEntity, Named {
  /**
   * Matches on id alone, so copies with other names still match, and any object that is not a
   * Price gives false.
   */
  override fun equalsById(other: IdentifiableEntity): Boolean = (other as? Price)?.id == id
}

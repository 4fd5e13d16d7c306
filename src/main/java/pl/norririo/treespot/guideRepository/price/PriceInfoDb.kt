/*
 * One price info text, keyed by itemId, which is also passed to Entity as the id.
 */
package pl.norririo.treespot.guideRepository.price

import pl.norririo.library.baseEntity.Entity

data class PriceInfoDb(
    val itemId: Int,
    var content: String = ""
): Entity(itemId)

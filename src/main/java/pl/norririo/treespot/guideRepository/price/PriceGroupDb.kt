/*
 * One price group row: the id goes to Entity, and the other fields keep their defaults until
 * PriceGroupConverter fills them.
 */
package pl.norririo.treespot.guideRepository.price

import pl.norririo.library.baseEntity.Entity

data class PriceGroupDb(
    override val id: Int,
    var itemId: Int = 0,
    var name: String = "",
    var description: String = "",
    var sequence: Int = 0,
    var reducedPrices: Boolean = false,
): Entity(id)

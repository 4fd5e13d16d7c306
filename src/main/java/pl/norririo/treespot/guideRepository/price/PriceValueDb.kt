/*
 * One price amount for a season: priceId is handed to Entity as the id, and both amounts default
 * to zero.
 */
package pl.norririo.treespot.guideRepository.price

import pl.norririo.library.baseEntity.Entity

data class PriceValueDb(
    var priceId: Int,
    var priceSeasonId: Int = 0,
    var name: String = "",
    var description: String = "",
    var normalValue: Float = 0f,
    var reducedValue: Float = 0f
): Entity(priceId)

/*
 * One price season row: dateStart and dateEnd stay null until the converter sets them from the
 * cursor.
 */
package pl.norririo.treespot.guideRepository.price

import java.util.Date
import pl.norririo.library.baseEntity.Entity

data class PriceSeasonDb(
    override val id: Int,
    var itemId: Int = 0,
    var name: String = "",
    var reducedPrices: Boolean = false,
    var dateStart: Date? = null,
    var dateEnd: Date? = null,
): Entity(id)

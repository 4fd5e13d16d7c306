/*
 * Date range of a price season; a null bound makes PriceSeason reject every date.
 */
package pl.norririo.treespot.guideCommon.price

import java.util.Date

data class TimeInterval(
    val dateStart: Date?,
    val dateEnd: Date?
)

package pl.norririo.framework.mall.entity

import pl.norririo.framework.core.date.DayOfWeek

/**
 * Opening hours of a store on one day, as the store_open_time columns hold them.
 */
data class StoreOpenTime(
    val day: DayOfWeek,
    var startTime: Int = 0,
    var endTime: Int = 0
)

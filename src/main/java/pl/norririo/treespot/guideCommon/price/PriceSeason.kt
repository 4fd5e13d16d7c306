package pl.norririo.treespot.guideCommon.price

import java.util.Calendar
import java.util.Date

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Named

class PriceSeason(
    val id: PriceSeasonId,
    val itemId: ItemId,
    override val name: String,
    val reducedPrices: Boolean,
    val timeIntervals: List<TimeInterval>,
) : IdentifiableEntity, Named {

    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? PriceSeason)?.id == id
    }

    /**
     * True if any interval contains the date; an empty interval list gives false.
     */
    fun isDateInSeason(date: Date): Boolean {
        timeIntervals.forEach {
            if (isBetweenDates(date, it.dateStart, it.dateEnd))
                return true
        }
        return false
    }

    /**
     * Only day of year is compared, so the years of the dates are ignored. Both bounds are
     * inclusive and a null bound rejects the date.
     */
    private fun isBetweenDates(date: Date, dateStart: Date?, dateEnd: Date?): Boolean {
        val dateToCheck = Calendar.getInstance()
        dateToCheck.time = date

        if (dateStart == null || dateEnd == null)
            return false

        val calendarStart = Calendar.getInstance()
        calendarStart.timeInMillis = dateStart.time

        val calendarEnd = Calendar.getInstance()
        calendarEnd.timeInMillis = dateEnd.time

        val toCompareDayOfYear = dateToCheck.get(Calendar.DAY_OF_YEAR)
        val intervalDayOfYearStart = calendarStart.get(Calendar.DAY_OF_YEAR)
        val intervalDayOfYearEnd = calendarEnd.get(Calendar.DAY_OF_YEAR)

        // Equal start and end days form a one-day interval that matches only that day.
        val isIntervalSameYear =  intervalDayOfYearStart <= intervalDayOfYearEnd

        return if (isIntervalSameYear) {
            intervalDayOfYearStart <= toCompareDayOfYear && intervalDayOfYearEnd >= toCompareDayOfYear
        } else {
            // Interval wraps over the end of the year
            intervalDayOfYearStart <= toCompareDayOfYear || intervalDayOfYearEnd >= toCompareDayOfYear
        }
    }
}

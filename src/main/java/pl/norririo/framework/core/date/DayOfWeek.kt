/*
 * Days of the week numbered from MONDAY as 1 to SUNDAY as 7, with ERROR as -1 for unmatched input.
 * Values can be built from ints or a Calendar and checked for adjacency across the week boundary.
 */
package pl.norririo.framework.core.date

import java.util.Calendar
import kotlin.math.abs
import pl.norririo.library.android_utils_library.EnumConverter

enum class DayOfWeek(val sequence: Int) {
    MONDAY(1),
    TUESDAY(2),
    WEDNESDAY(3),
    THURSDAY(4),
    FRIDAY(5),
    SATURDAY(6),
    SUNDAY(7),
    ERROR(-1);

    companion object {
        fun fromInt(value: Int): DayOfWeek {
            return EnumConverter(ERROR).convert(values(), value.toString())
        }

        fun fromCalendar(calendar: Calendar): DayOfWeek {

            // Calendar counts from Sunday as 1 to Saturday as 7, so each value is mapped onto the
            // Monday-first sequence; for example, 2 gives MONDAY, whose sequence is 1.
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                1 -> SUNDAY
                2 -> MONDAY
                3 -> TUESDAY
                4 -> WEDNESDAY
                5 -> THURSDAY
                6 -> FRIDAY
                7 -> SATURDAY
                else -> ERROR
            }
        }
    }

    fun isAdjacent(dayOfWeek: DayOfWeek): Boolean {
        if (dayOfWeek == this) {
            throw IllegalArgumentException("Days cannot be adjancet because are the same")
        }
        if (dayOfWeek == ERROR || this == ERROR) {
            throw IllegalArgumentException("One of days is type ERROR")
        }
        val delta = abs(this.sequence - dayOfWeek.sequence)
        // A delta of 6 covers the wrap between MONDAY (1) and SUNDAY (7).
        return delta == 1 || delta == 6
    }

    /**
     * Yields the number rather than the name, for example "3" for WEDNESDAY.
     */
    override fun toString(): String {
        return sequence.toString()
    }

}

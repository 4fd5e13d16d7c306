/*
 * Fills a Store from one cursor row with its details, translated text, flags and a per-day opening
 * schedule. The columns list names the selected columns in a fixed order, and convert depends on
 * that order. It walks indexes, where each entry is the cursor position of the column at the same
 * place in columns, or -1 when that column is absent and must be skipped. Positions 0 to 12 go to
 * single fields, positions 13 to 26 go to seven start/end pairs, and convert returns 27, the size
 * of the column list.
 */
package pl.norririo.framework.mall.converter

import android.database.Cursor
import pl.norririo.framework.core.date.DayOfWeek
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.mall.entity.Store
import pl.norririo.framework.mall.entity.StoreOpenTime

open class StoreConverter : ConverterImpl<Store>() {

    /**
     * Builds a Store that carries only the id; every other field is left for convert to set from
     * the cursor.
     */
    override fun createInstance(id: Int) = Store(id = id)

    /**
     * The getter builds a new list on each access, so changing the returned list does not change
     * what is selected. Order matters because convert reads these by position, so inserting a
     * column means renumbering every branch below it and the 13..26 slice.
     */
    override val columns: MutableList<String> get() = mutableListOf(
        "store.thumb_id",
        "store.address",
        "store.level",
        "store.code",
        "store.email",
        "store.website",
        "store.phone",
        "store.logo",
        "has_promotions",
        "store_translation.name",
        "store_translation.description",
        "sunday_opened",
        "photo_id",
        "store_open_time.day_1_start",
        "store_open_time.day_1_end",
        "store_open_time.day_2_start",
        "store_open_time.day_2_end",
        "store_open_time.day_3_start",
        "store_open_time.day_3_end",
        "store_open_time.day_4_start",
        "store_open_time.day_4_end",
        "store_open_time.day_5_start",
        "store_open_time.day_5_end",
        "store_open_time.day_6_start",
        "store_open_time.day_6_end",
        "store_open_time.day_7_start",
        "store_open_time.day_7_end"
    )

    override fun convert(cursor: Cursor, entity: Store): Int {
        indexes.forEachIndexed { index, i ->
            if (i != -1)
                when (index) {
                    0 -> {
                        entity.thumbId = cursor.getInt(i)
                    }
                    1 -> {
                        entity.address = cursor.getString(i)
                    }
                    2 -> {
                        entity.level = cursor.getInt(i)
                    }
                    3 -> {
                        entity.code = cursor.getString(i)
                    }
                    4 -> {
                        entity.email = cursor.getString(i)
                    }
                    5 -> {
                        entity.www = cursor.getString(i)
                    }
                    6 -> {
                        entity.phone = cursor.getString(i)
                    }
                    7 -> {
                        entity.logo = cursor.getString(i)
                    }
                    8 -> {
                        // Any nonzero integer counts as true; sundayOpened below follows the same
                        // rule.
                        entity.hasPromotions = cursor.getInt(i) != 0
                    }
                    9 -> {
                        entity.name = cursor.getString(i)
                    }
                    10 -> {
                        entity.description = cursor.getString(i)
                    }
                    11 -> {
                        entity.sundayOpened = cursor.getInt(i) != 0
                    }
                    12 -> {
                        entity.photoId = cursor.getInt(i)
                    }
                }
        }

        // One entry per day, built in order from DayOfWeek.fromInt(1) to fromInt(7), so list
        // position d - 1 holds the entry made from d.
        val openTimes: MutableList<StoreOpenTime> = mutableListOf()
        openTimes.add(StoreOpenTime(DayOfWeek.fromInt(1)))
        openTimes.add(StoreOpenTime(DayOfWeek.fromInt(2)))
        openTimes.add(StoreOpenTime(DayOfWeek.fromInt(3)))
        openTimes.add(StoreOpenTime(DayOfWeek.fromInt(4)))
        openTimes.add(StoreOpenTime(DayOfWeek.fromInt(5)))
        openTimes.add(StoreOpenTime(DayOfWeek.fromInt(6)))
        openTimes.add(StoreOpenTime(DayOfWeek.fromInt(7)))

        // The slice holds the 14 schedule positions. Inside it, an even index k sets the start and
        // an odd k sets the end of openTimes[k / 2]; for example, slice index 5 is indexes[18],
        // day_3_end, which is written to openTimes[2].endTime.
        indexes.slice(13..26).forEachIndexed { index, i ->
            if (i != -1)
                when (index) {
                    0 -> {
                        openTimes[0].startTime = cursor.getInt(i)
                    }
                    1 -> {
                        openTimes[0].endTime = cursor.getInt(i)
                    }
                    2 -> {
                        openTimes[1].startTime = cursor.getInt(i)
                    }
                    3 -> {
                        openTimes[1].endTime = cursor.getInt(i)
                    }
                    4 -> {
                        openTimes[2].startTime = cursor.getInt(i)
                    }
                    5 -> {
                        openTimes[2].endTime = cursor.getInt(i)
                    }
                    6 -> {
                        openTimes[3].startTime = cursor.getInt(i)
                    }
                    7 -> {
                        openTimes[3].endTime = cursor.getInt(i)
                    }
                    8 -> {
                        openTimes[4].startTime = cursor.getInt(i)
                    }
                    9 -> {
                        openTimes[4].endTime = cursor.getInt(i)
                    }
                    10 -> {
                        openTimes[5].startTime = cursor.getInt(i)
                    }
                    11 -> {
                        openTimes[5].endTime = cursor.getInt(i)
                    }
                    12 -> {
                        openTimes[6].startTime = cursor.getInt(i)
                    }
                    13 -> {
                        openTimes[6].endTime = cursor.getInt(i)
                    }
                }
        }
        // Without any day having both times set, fall back to the default schedule
        if (openTimes.any { it.startTime != 0 && it.endTime != 0 })
            // A day counts only when both its start and end are nonzero; if defaultOpenTime is
            // null, openTime keeps the value it already had.
            entity.openTime = openTimes
        else
            Store.defaultOpenTime?.let { entity.openTime = it }

        // Equals the number of entries in columns.
        return 27
    }
}

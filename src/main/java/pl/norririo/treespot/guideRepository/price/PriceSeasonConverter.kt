/*
 * Maps a row of a price season query onto a PriceSeasonDb: the season's item link, its translated
 * name, the reduced_prices flag taken from price_group, and the season's start and end dates. The
 * query therefore has to join price_group and price_season_date, and convert reads the columns by
 * position in the order the columns list gives.
 */
package pl.norririo.treespot.guideRepository.price

import android.database.Cursor
import java.text.SimpleDateFormat
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getNullableString

class PriceSeasonConverter : ConverterImpl<PriceSeasonDb>() {
    override fun createInstance(id: Int) = PriceSeasonDb(id)

    override val columns: MutableList<String> get() = mutableListOf(
        "price_season.item_id",
        "price_season_translation.name",
        "price_group.reduced_prices",
        "price_season_date.date_start",
        "price_season_date.date_end",
    )

    override fun convert(cursor: Cursor, entity: PriceSeasonDb): Int {
        cursor.getIndex(0) {
            entity.itemId = getInt(it)
        }
        cursor.getIndex(1) {
            entity.name = getNullableString(it)
        }
        cursor.getIndex(2) {
            entity.reducedPrices = getBoolean(it)
        }
        cursor.getIndex(3) {
            // Dates are parsed with a year-month-day pattern, and each read builds its own
            // SimpleDateFormat instead of sharing one.
            entity.dateStart = getDate(it, SimpleDateFormat("yyyy-MM-dd"))
        }
        cursor.getIndex(4) {
            entity.dateEnd = getDate(it, SimpleDateFormat("yyyy-MM-dd"))
        }
        return 5
    }
}

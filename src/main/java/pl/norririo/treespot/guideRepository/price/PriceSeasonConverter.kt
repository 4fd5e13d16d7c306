package pl.norririo.treespot.guideRepository.price

import android.database.Cursor
import java.text.SimpleDateFormat
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getNullableString

/**
 * Maps a season row joined with its translation, its price group's reduced_prices flag and its
 * date range.
 */
class PriceSeasonConverter : ConverterImpl<PriceSeasonDb>() {
    override fun createInstance(id: Int) = PriceSeasonDb(id)

    /**
     * Order matters: convert reads these by position 0 to 4.
     */
    override fun getColumns() = mutableListOf(
        "price_season.item_id",
        "price_season_translation.name",
        "price_group.reduced_prices",
        "price_season_date.date_start",
        "price_season_date.date_end",
    )

    override fun convert(cursor: Cursor, entity: PriceSeasonDb): Int {
        cursor.getIndex(0) {
            entity.itemId = getInt(this)
        }
        cursor.getIndex(1) {
            entity.name = getNullableString(this)
        }
        cursor.getIndex(2) {
            entity.reducedPrices = getBoolean(this)
        }
        cursor.getIndex(3) {
            // Dates are stored as text like "2020-06-01"; a new SimpleDateFormat is created per
            // call because instances are not thread-safe.
            entity.dateStart = getDate(this, SimpleDateFormat("yyyy-MM-dd"))
        }
        cursor.getIndex(4) {
            entity.dateEnd = getDate(this, SimpleDateFormat("yyyy-MM-dd"))
        }
        // Five columns consumed, matching getColumns.
        return 5
    }
}

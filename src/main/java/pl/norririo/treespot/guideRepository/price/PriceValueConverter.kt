/*
 * Maps a row of a price value query onto a PriceValueDb: the season it belongs to, its translated
 * name and description, and the normal and reduced amounts as floats. The entity id comes from the
 * price_id column through getIdIndex, so price_id is not in the columns list.
 */
package pl.norririo.treespot.guideRepository.price

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.core_database.extensions.removeTableName

class PriceValueConverter : ConverterImpl<PriceValueDb>() {
    override fun createInstance(id: Int) = PriceValueDb(id)
    override fun getIdIndex(cursor: Cursor) = cursor.getColumnIndex(
        "price_value.price_id".removeTableName()
    )

    override val columns: MutableList<String> get() = mutableListOf(
        "price_value.price_season_id",
        "price_translation.name",
        "price_translation.description",
        "price_value.normal_value",
        "price_value.reduced_value"
    )

    /**
     * Positions 0 to 4 follow the columns list, and the return value 5 is its size.
     */
    override fun convert(cursor: Cursor, entity: PriceValueDb): Int {
        cursor.getIndex(0) {
            entity.priceSeasonId = getInt(it)
        }
        cursor.getIndex(1) {
            entity.name = getNullableString(it)
        }
        cursor.getIndex(2) {
            entity.description = getNullableString(it)
        }
        cursor.getIndex(3) {
            entity.normalValue = getFloat(it)
        }
        cursor.getIndex(4) {
            entity.reducedValue = getFloat(it)
        }
        return 5
    }
}

/*
 * Maps one cursor row of a price group query, which joins price_group with its translation table,
 * onto a PriceGroupDb made by createInstance. The columns list names what the query selects, and
 * convert reads those columns by position, so index 0 is item_id and index 4 is reduced_prices.
 */
package pl.norririo.treespot.guideRepository.price

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getNullableString

class PriceGroupConverter: ConverterImpl<PriceGroupDb>() {
    override fun createInstance(id: Int) = PriceGroupDb(id)

    override val columns: MutableList<String> get() = mutableListOf(
        "price_group.item_id",
        "price_group_translation.name",
        "price_group_translation.description",
        "price_group.sequence",
        "price_group.reduced_prices"
    )

    /**
     * Returns 5, the number of entries in columns, so add or remove a column in both places
     * together.
     */
    override fun convert(cursor: Cursor, entity: PriceGroupDb): Int {
        cursor.getIndex(0) {
            entity.itemId = getInt(it)
        }
        cursor.getIndex(1) {
            entity.name = getNullableString(it)
        }
        cursor.getIndex(2) {
            entity.description = getNullableString(it)
        }
        cursor.getIndex(3) {
            entity.sequence = getInt(it)
        }
        cursor.getIndex(4) {
            entity.reducedPrices = getBoolean(it)
        }
        return 5
    }
}

/*
 * Reads the content text of a price_info row into a PriceInfoDb. It finds the entity id through
 * the item_id column, so the id is not a separate field in the row.
 */
package pl.norririo.treespot.guideRepository.price

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.core_database.extensions.removeTableName

class PriceInfoConverter : ConverterImpl<PriceInfoDb>() {
    override fun createInstance(id: Int) = PriceInfoDb(id)
    override val columns: MutableList<String> get() = mutableListOf("price_info.content")
    override fun getIdIndex(cursor: Cursor) = cursor.getColumnIndex(
        "price_info.item_id".removeTableName()
    )

    /**
     * Content is the only listed column and sits at index 0, so the method returns 1.
     */
    override fun convert(cursor: Cursor, entity: PriceInfoDb): Int {
        cursor.getIndex(0) {
            entity.content = getNullableString(it)
        }
        return 1
    }
}

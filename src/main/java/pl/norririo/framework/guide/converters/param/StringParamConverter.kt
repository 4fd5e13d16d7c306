/*
 * Only the source of the id is overridden. Item id and value are then read by position, so
 * param_id, which already supplies the id, is not in the column list.
 */
package pl.norririo.framework.guide.converters.param

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getIndexFromTreespotColumn
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.guide.entities.param.StringParam

/**
 * Converter for the [StringParam] entity, reading the columns of item_param_string. A string
 * param is keyed by its param_id, so that column gives the entity id.
 */
class StringParamConverter : ConverterImpl<StringParam>() {

    /**
     * The index returned here replaces the one ConverterImpl would use to read the entity id. The
     * qualified column name is resolved in the cursor through getIndexFromTreespotColumn.
     */
    override fun getIdIndex(cursor: Cursor): Int = with(cursor) {
        getIndexFromTreespotColumn("item_param_string.param_id")
    }

    /**
     * There are two entries, item_id at position 0 and value at position 1, matching the reads in
     * convert.
     */
    override val columns: MutableList<String>
        get() = mutableListOf(
            "item_param_string.item_id",
            "item_param_string.value",
        )

    override fun createInstance(id: Int) = StringParam(id)

    override fun convert(cursor: Cursor, entity: StringParam) = with(cursor) {
        var columnIndex = 0
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.itemId = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.value = getNullableString(it) }

        // This returns 2, the number of columns read.
        columnIndex
    }
}

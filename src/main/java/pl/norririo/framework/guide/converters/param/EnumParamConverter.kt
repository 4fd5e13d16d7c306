/*
 * Reads four columns by position: three from item_param_enum, then the name from
 * item_param_translation. A name column that the query does not provide resolves to the default
 * index, and name stays unset.
 */
package pl.norririo.framework.guide.converters.param

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.guide.entities.param.EnumParam

/**
 * Converter for the [EnumParam] entity, reading the columns of item_param_enum.
 */
class EnumParamConverter : ConverterImpl<EnumParam>() {

    /**
     * The order of this list is the order convert reads; the translated name is last.
     */
    override val columns: MutableList<String>
        get() = mutableListOf(
            "item_param_enum.param_id",
            "item_param_enum.item_id",
            "item_param_enum.value",
            "item_param_translation.name",
        )

    override fun createInstance(id: Int) = EnumParam(id)

    override fun convert(cursor: Cursor, entity: EnumParam) = with(cursor) {
        var columnIndex = 0
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.paramId = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.itemId = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.value = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.name = getNullableString(it) }

        // This returns 4, the number of columns read.
        columnIndex
    }
}

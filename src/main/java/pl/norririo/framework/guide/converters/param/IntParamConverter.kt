/*
 * Has the same shape as EnumParamConverter but without the translated name. The param id, item id
 * and integer value are read by position. The entity id is left to ConverterImpl, because
 * getIdIndex is not overridden here.
 */
package pl.norririo.framework.guide.converters.param

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.guide.entities.param.IntParam

/**
 * Converter for the [IntParam] entity, reading the columns of item_param_int.
 */
class IntParamConverter : ConverterImpl<IntParam>() {

    /**
     * This order must match the three reads in convert.
     */
    override val columns: MutableList<String>
        get() = mutableListOf(
            "item_param_int.param_id",
            "item_param_int.item_id",
            "item_param_int.value",
        )

    override fun createInstance(id: Int) = IntParam(id)

    override fun convert(cursor: Cursor, entity: IntParam) = with(cursor) {
        var columnIndex = 0
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.paramId = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.itemId = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.value = getInt(it) }

        // This returns 3, the number of columns read.
        columnIndex
    }
}

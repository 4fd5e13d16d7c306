/*
 * Sits between AbstractSimpleItemConverter and its subclasses and adds three date columns at
 * positions 11 to 13. The dates are written through extension properties from extensionValues, not
 * through members of the entity.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateAdd
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateExpire
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateModify

/**
 * Appends the item dates after the columns read by AbstractSimpleItemConverter; an empty date
 * leaves the value unset.
 */
abstract class DateItemConverter<T : AbstractSimpleItem> : AbstractSimpleItemConverter<T>() {

    /**
     * These are appended after the parent's eleven columns, in the same order convert reads them.
     */
    override val columns: MutableList<String>
        get() = (super.columns + listOf(
            "item.date_add",
            "item.date_modify",
            "item.date_expire",
        )).toMutableList()

    override fun convert(cursor: Cursor, entity: T) = with(cursor) {
        // The parent returns 11, so date_add is read at position 11 and the method returns 14.
        var columnIndex = super.convert(cursor, entity)
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.dateAdd = getDate(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.dateModify = getDate(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.dateExpire = getDate(it) }

        // Parent count plus three.
        columnIndex
    }
}

/*
 * Adds event start and end dates to the simple item conversion. The two date columns follow the
 * parent's columns, and convert starts from the index the parent returns.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.guide.entities.SimpleEvent
import pl.norririo.framework.guide.extensions.toTreespotDate

/**
 * Converter for the [SimpleEvent] entity.
 */
open class SimpleEventConverter : AbstractSimpleItemConverter<SimpleEvent>() {

    override fun createInstance(id: Int) = SimpleEvent(id)

    override val columns: MutableList<String>
        get() = (super.columns + listOf(
            "event.date_start",
            "event.date_end",
        )).toMutableList()

    override fun convert(cursor: Cursor, entity: SimpleEvent) = with(cursor) {
        var columnIndex = super.convert(this, entity)

        indexes[columnIndex++]
            .takeIfNotDefaultIndex {
                // The raw string is stored first because the parsed date is derived from
                // entity.stringDateStart, not read from the cursor directly; the end date below
                // repeats this order.
                entity.stringDateStart = getString(it)
                entity.dateStart = entity.stringDateStart.toTreespotDate()
            }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex {
                entity.stringDateEnd = getString(it)
                entity.dateEnd = entity.stringDateEnd.toTreespotDate()
            }

        columnIndex
    }
}

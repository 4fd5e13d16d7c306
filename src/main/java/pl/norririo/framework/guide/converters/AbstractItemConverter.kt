/*
 * Appends five detail columns to the multimedia converter's list. The column order must match the
 * order convert reads them, because both index into the same positions of indexes.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.guide.entities.Item

/**
 * Appends the detail columns of an item (description and contact data) after the multimedia
 * flags.
 */
abstract class AbstractItemConverter<T : Item> : ItemMultimediaConverter<T>() {

    /**
     * This is a getter, so a new list is built on every access, with the parent's columns first.
     */
    override val columns: MutableList<String>
        get() = (super.columns + listOf(
            "item_translation.description",
            "item.phone",
            "item.email",
            "item.www",
            "is_in_planner",
        )).toMutableList()

    override fun convert(cursor: Cursor, entity: T) = with(cursor) {
        // Reading resumes at the position where the parent stopped.
        var columnIndex = super.convert(cursor, entity)
        // An unresolved column, marked by the default index, leaves its field unchanged but still
        // advances the counter.
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.description = getNullableString(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.phone = getNullableString(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.email = getNullableString(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.www = getNullableString(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.isInPlanner = getBoolean(it) }

        // Parent count plus five.
        columnIndex
    }
}

/*
 * Adds seven multimedia flags to the date item conversion. The columns property appends
 * MultimediaType.columns after the parent's list, and convert resumes at the index the parent
 * returns, so the flag reads line up with those appended entries.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem

abstract class ItemMultimediaConverter<T : AbstractSimpleItem> : DateItemConverter<T>() {

    override val columns: MutableList<String>
        get() = (super.columns + MultimediaType.columns).toMutableList()

    override fun convert(cursor: Cursor, entity: T) = with(cursor) {
        // The parent's return value is the first index belonging to MultimediaType.columns; the
        // seven reads below take positions purely by order, so their sequence must agree with that
        // list.
        var columnIndex = super.convert(cursor, entity)
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.hasPhoto = getBoolean(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.hasPdf = getBoolean(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.hasSound= getBoolean(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.hasYouTube = getBoolean(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.hasOldPhoto = getBoolean(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.hasStream = getBoolean(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.hasPanorama = getBoolean(it) }

        columnIndex
    }
}

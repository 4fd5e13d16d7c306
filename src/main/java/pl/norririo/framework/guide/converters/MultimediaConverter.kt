/*
 * Reads a Multimedia row from six columns: five literal multimedia.* names, plus the title taken
 * from the MultimediaTable translation constant. Convert reads indexes by position in the same
 * order as columns and returns the count consumed, here 6.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.core_treespot_framework.entities.Multimedia
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable

class MultimediaConverter : ConverterImpl<Multimedia>() {

    override val columns: MutableList<String>
        get() = mutableListOf(
            "multimedia.author",
            "multimedia.data",
            "multimedia.item_id",
            "multimedia.type",
            MultimediaTable.Translation.TITLE,
            "multimedia.role",
        )

    override fun createInstance(id: Int) = Multimedia(id)

    override fun convert(cursor: Cursor, entity: Multimedia) = with(cursor) {
        var columnIndex = 0
        indexes[columnIndex]
            .takeIfNotDefaultIndex { entity.author = getNullableString(it) }
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.data = getNullableString(it) }
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.itemId = getInt(it) }
        // The stored integer is turned into a MultimediaType through fromInt.
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.type = MultimediaType.fromInt(getInt(it)) }
        // Title and role never stay null, because a null string from the cursor is replaced with
        // an empty string, whereas author and data keep null through getNullableString.
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.title = getString(it) ?: "" }
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.role = getString(it) ?: "" }

        ++columnIndex
    }
}

/*
 * Fills a MultimediaContent from its single content column, keyed by the multimedia it belongs to.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getIndexFromTreespotColumn
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.guide.entities.MultimediaContent

class MultimediaContentConverter : ConverterImpl<MultimediaContent>() {

    /**
     * The entity id comes from multimedia_content.multimedia_id rather than from the parent's id
     * lookup, so createInstance receives that multimedia id.
     */
    override fun getIdIndex(cursor: Cursor): Int = with(cursor) {
        getIndexFromTreespotColumn("multimedia_content.multimedia_id")
    }

    override val columns: MutableList<String>
        get() = mutableListOf("multimedia_content.content")

    override fun createInstance(id: Int) = MultimediaContent(id)

    override fun convert(cursor: Cursor, entity: MultimediaContent) = with(cursor) {
        var columnIndex = 0
        indexes[columnIndex]
            .takeIfNotDefaultIndex { entity.content = getNullableString(it) }
        // Returns 1, the number of columns read, matching the one entry in columns.
        ++columnIndex
    }
}

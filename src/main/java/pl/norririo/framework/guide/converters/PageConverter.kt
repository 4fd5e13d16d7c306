/*
 * Reads a Page from four text columns in a fixed order, each through getNullableString so a
 * missing value can stay null. The entry at each position of indexes must correspond to the same
 * position in columns.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.guide.entities.Page

class PageConverter : ConverterImpl<Page>() {

    override val columns: MutableList<String>
        get() = mutableListOf(
            "page.content",
            "page.images",
            "page.name",
            "page.slug",
        )

    override fun createInstance(id: Int) = Page(id)

    override fun convert(cursor: Cursor, entity: Page) = with(cursor) {
        var columnIndex = 0
        indexes[columnIndex]
            .takeIfNotDefaultIndex { entity.content = getNullableString(it) }
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.images = getNullableString(it) }
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.name = getNullableString(it) }
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.slug = getNullableString(it) }

        // Returns 4, equal to the size of the columns list.
        ++columnIndex
    }
}

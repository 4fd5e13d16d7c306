/*
 * Pins two database helpers: a column string loses its table prefix and keeps only the alias after
 * as, and a column missing from a cursor takes the default branch instead of the reader.
 */
package pl.norririo.framework.core_database.extensions

import android.database.MatrixCursor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBaseExtensionsTest {

    @Test
    fun removeIfAliasKeepsTheAliasOfAnAliasedColumn() {
        // removeTableName drops the venue_genre_translation prefix, then removeIfAlias keeps
        // venue_genre_name, the part after as.
        assertEquals(
            "venue_genre_name",
            "venue_genre_translation.name as venue_genre_name".removeTableName().removeIfAlias()
        )
        // Without an alias, the name after the prefix is kept as it is.
        assertEquals("name", "item_translation.name".removeTableName().removeIfAlias())
    }

    @Test
    fun aMissingColumnTakesTheDefault() {
        // The cursor has only a name column, so the qualified description column is not found.
        val cursor = MatrixCursor(arrayOf("name")).apply { addRow(arrayOf("Wawel")); moveToFirst() }
        var description = "unset"

        // The default lambda sets an empty string; the reader lambda, which would read by index,
        // does not run.
        cursor.getIndexWithDefaultValue("item_translation.description", { description = "" }) { description = cursor.getString(it) }

        assertEquals("", description)
    }
}

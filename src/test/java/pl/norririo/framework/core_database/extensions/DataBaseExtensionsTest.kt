/*
 * Checks that stripping the table name and then an alias leaves the alias of an aliased column and
 * the bare name of a plain one.
 */
package pl.norririo.framework.core_database.extensions

import org.junit.Assert.assertEquals
import org.junit.Test

class DataBaseExtensionsTest {

    @Test
    fun removeIfAliasKeepsTheAliasOfAnAliasedColumn() {
        assertEquals(
            "venue_genre_name",
            "venue_genre_translation.name as venue_genre_name".removeTableName().removeIfAlias()
        )
        assertEquals("name", "item_translation.name".removeTableName().removeIfAlias())
    }
}

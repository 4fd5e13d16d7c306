/*
 * Each test builds SQL with an item or price-group builder, runs it raw on a database rebuilt
 * before every test, and compares names or converted rows with the asset data.
 */
package pl.norririo.framework.treespot_database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideRepository.price.PriceGroupConverter
import pl.norririo.framework.treespot_database.sqlBuilder.priceList.PriceGroupSqlBuilder

/**
 * Builds the guide database from the bundled structure and data assets, as the database creator
 * and assets updater do, and queries it through the SQL builders.
 */
@RunWith(RobolectricTestRunner::class)
class GuideDatabaseAssetsTest {

    private lateinit var database: SQLiteDatabase

    @Before
    fun createFromAssets() {
        // A fresh database per test, so results never depend on another test.
        database = guideDatabaseFromAssets()
    }

    @Test
    fun tripsComeBackFilteredAndSortedByTheBuilder() {
        // Only trips are kept, and weight descending puts the Tyniec trail before the mounds trip.
        val sql = ItemSqlBuilder().withSimple().withTripAttributes()
            .filterByType { FilterOption.EQ(it, "trip") }
            .sortByWeight { SortOption.DESC(it) }
            .buildSql()

        assertEquals(
            listOf("Wiślana Trasa Rowerowa: Kraków – Tyniec", "Wokół kopców Krakowa"),
            names(sql)
        )
    }

    @Test
    fun placesOfATripComeInOrderOfDistanceAndLimit() {
        // The places of trip 21 by distance ascending; limit 2 with offset 1 skips the nearest
        // place and returns the next two.
        val sql = ItemSqlBuilder().withSimple()
            .filterByTripId { FilterOption.IN(it, listOf(21)) }
            .sortTripPlacesByDistance { SortOption.ASC(it) }
            .withLimitAndOffset(2, 1)
            .buildSql()

        assertEquals(listOf("Wzgórze Wawelskie", "Kopiec Krakusa"), names(sql))
    }

    @Test
    fun converterReadsTheColumnsTheBuilderSelects() {
        // The price groups of item 10, of which the assets hold one.
        val sql = PriceGroupSqlBuilder().withAll()
            .filterByItemId { FilterOption.EQ(it, 10) }
            .buildSql()

        val groups = PriceGroupConverter().fastConvertToList(database.rawQuery(sql.sql, sql.array))

        assertEquals(1, groups.size)
        assertEquals("Bilety wstępu", groups[0].name)
        assertEquals(true, groups[0].reducedPrices)
    }

    /**
     * The name column is found by name and getColumnIndexOrThrow fails if the builder did not
     * select it; rows are read until moveToNext returns false, and use closes the cursor.
     */
    private fun names(sql: RawSql): List<String> =
        database.rawQuery(sql.sql, sql.array).use { cursor: Cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(cursor.getColumnIndexOrThrow("name")) else null }
                .toList()
        }
}

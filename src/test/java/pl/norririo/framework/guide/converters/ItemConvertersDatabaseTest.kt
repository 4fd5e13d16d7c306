/*
 * Checks that ItemConverter, TripConverter and SimpleItemConverter read the right columns from
 * queries built with ItemSqlBuilder, on a database built again from the bundled assets before each
 * test. Each test builds its SQL with the column set its converter needs, runs it raw through
 * query, and compares the converted fields with the asset rows.
 */
package pl.norririo.framework.guide.converters

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.treespot_database.guideDatabaseFromAssets
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateModify
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import java.text.SimpleDateFormat
import kotlin.time.Duration.Companion.minutes

/**
 * The item converters read the columns the item SQL builder selects, on the database built from
 * the bundled assets.
 */
@RunWith(RobolectricTestRunner::class)
class ItemConvertersDatabaseTest {

    private lateinit var database: SQLiteDatabase

    @Before
    fun createFromAssets() {
        // A fresh database per test, so no test sees another's changes.
        database = guideDatabaseFromAssets()
    }

    @Test
    fun itemConverterReadsTheDetailColumns() {
        // withAllForItem selects the detail columns, and the id filter leaves the one row
        // convertSingle reads.
        val item = ItemConverter().convertSingle(query(ItemSqlBuilder().withAllForItem()
            .filterById { FilterOption.EQ(it, 10) }.buildSql()))

        assertEquals("Wzgórze Wawelskie", item.name)
        assertEquals(50.054, item.latitude, 1e-9)
        assertEquals(19.9354, item.longitude, 1e-9)
        assertEquals("31-001", item.postalCode)
        assertEquals("https://wawel.example", item.www)
        assertEquals(true, item.hasPhoto)
        assertEquals(false, item.hasPdf)
        // The expected time is parsed in the JVM's default time zone, so the converter's date must
        // be that same instant.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-11-02 09:30:00"), item.dateModify)
    }

    @Test
    fun tripConverterReadsTheTripColumns() {
        // withTripAttributes adds the trip columns to the detail ones, giving distance, duration
        // and difficulty.
        val trip = TripConverter().convertSingle(query(ItemSqlBuilder().withAllForItem().withTripAttributes()
            .filterById { FilterOption.EQ(it, 21) }.buildSql()))

        assertEquals("Wokół kopców Krakowa", trip.name)
        assertEquals(22.0, trip.distance, 1e-9)
        // The duration comes back as a Duration of 110 minutes.
        assertEquals(110.minutes, trip.duration)
        assertEquals(2, trip.difficulty)
    }

    @Test
    fun simpleItemConverterReadsTheListColumns() {
        // withSimple selects the list columns, and the type filter keeps the items of type
        // "object".
        val items = SimpleItemConverter().fastConvertToList(query(ItemSqlBuilder().withSimple()
            .filterByType { FilterOption.EQ(it, "object") }.buildSql()))

        // No sort is set, so this order is the order in which the query returns the rows.
        assertEquals(listOf(10, 11, 12, 13, 14), items.map { it.id })
        assertEquals(listOf(true, false, false, true, false), items.map { it.hasPhoto })
        assertEquals(2, items.first { it.id == 12 }.categoryId)
    }

    /**
     * RawSql carries both the SQL text and its bound arguments.
     */
    private fun query(sql: RawSql) = database.rawQuery(sql.sql, sql.array)
}

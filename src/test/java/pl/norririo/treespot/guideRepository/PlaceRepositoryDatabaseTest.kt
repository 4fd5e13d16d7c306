/*
 * Each test builds a fresh guide database from the bundled assets and a PlaceBridgeRepository
 * whose loader runs every RawSql directly on that database. One test reads a single place with its
 * fields and its photo fallback. The other turns an item query and a list of modifiers into SQL
 * with SqlItemModifierCreator and checks, in order, the places that SQL selects.
 */
package pl.norririo.treespot.guideRepository

import android.database.Cursor
import pl.norririo.framework.treespot_database.guideDatabaseFromAssets
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository

/**
 * The place repository and the SQL item modifiers on a guide database built from the bundled
 * assets, as GuideDatabaseAssetsTest builds it.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceRepositoryDatabaseTest {

    private lateinit var database: SQLiteDatabase
    private lateinit var repository: PlaceBridgeRepository

    @Before
    fun createFromAssets() {
        database = guideDatabaseFromAssets()
        repository = PlaceBridgeRepository(object : SimpleLoader {
            override fun simpleLoad(rawSql: RawSql): Cursor = database.rawQuery(rawSql.sql, rawSql.array)
        })
    }

    @Test
    fun placeComesWithItsCategoryAddressAndPhotoFallback() = runBlocking {
        // The !! fails the test if item 10 is missing.
        val wawel = repository.getPlace(ItemId(10))!!
        // A fallback photo with a marker url, so the check can tell that it came back unchanged.
        val noPhoto = Photo.Url("none")

        assertEquals(1, wawel.categoryId)
        assertEquals("Kraków", wawel.cityName)
        assertEquals("31-001", wawel.postalCode)
        // Mariacki has no photo, so the fallback comes back without building a url
        assertEquals(noPhoto, repository.getPlace(ItemId(11))!!.getPhoto(ImageSize.SMALL, noPhoto))
    }

    @Test
    fun categoryModifierKeepsThePlacesOfThatCategory() = runBlocking {
        val viewpoints = Category.Child(2, "Punkty widokowe", CategoryType.PLACE, true, true, true, 0)
        // The modifiers are applied to a builder already filtered to the object type, so only
        // places are candidates.
        val sql = SqlItemModifierCreator.createSql(
            ItemSqlBuilder().withSimple().filterByType { FilterOption.EQ(it, "object") },
            listOf(ItemModifier.Category(listOf(viewpoints)), ItemModifier.Sort.Name(true))
        )

        // The ids are compared in order, so the name sort decides the result.
        assertEquals(listOf(12, 14), repository.getPlaces(sql).map { it.id.rawValue })
    }
}

/*
 * Reads places from query rows on the IO dispatcher. All three public methods go through load. For
 * each row, load lets the interferer fill a fresh attribute map and then maps the row with
 * toPlace. getPlace and getPlacesRelatedToEvent build their own queries with every item column and
 * pass an interferer that does nothing.
 */
package pl.norririo.treespot.guideRepository.item

import android.database.Cursor
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.CursorPrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/**
 * Reads places from the item rows of any query that selects at least the ItemSqlBuilder.withSimple
 * columns; address, postal code and city are read when the query selects them.
 */
internal class PlaceBridgeRepository(private val simpleLoader: SimpleLoader) : PlaceRepository {

    /**
     * The caller's SQL runs as given, so the caller decides filtering and sorting.
     */
    override suspend fun getPlaces(
        sql: RawSql,
        requestInterferer: (PrimitivesModifier) -> Unit,
    ): List<Place> = withContext(DispatcherProvider.IO) {
        load(sql, requestInterferer)
    }

    override suspend fun getPlace(id: ItemId): Place? = withContext(DispatcherProvider.IO) {
        val sql = ItemSqlBuilder()
            .withAllForItem()
            .filterById { idColumnName ->
                FilterOption.EQ(idColumnName, id.rawValue)
            }
            .filterByType { typeColumnName ->
                FilterOption.EQ(typeColumnName, ItemType.PLACE.text)
            }
            .buildSql()
        // Null when no row matches the id or the item is not a place.
        load(sql) {}.firstOrNull()
    }

    /**
     * The places an event takes under its id as their parent.
     */
    override suspend fun getPlacesRelatedToEvent(eventId: ItemId): List<Place> = withContext(DispatcherProvider.IO) {
        // The parent id filter is added by raw column name, next to the place type filter.
        val sql = ItemSqlBuilder()
            .withAllForItem()
            .filterByType { typeColumnName ->
                FilterOption.EQ(typeColumnName, ItemType.PLACE.text)
            }
            .apply { addFilterOption(FilterOption.EQ("item.parent_id", eventId.rawValue)) }
            .buildSql()
        load(sql) {}
    }

    private fun load(sql: RawSql, requestInterferer: (PrimitivesModifier) -> Unit): List<Place> {
        // A null cursor gives an empty list, which getPlace turns into null.
        val cursor = simpleLoader.simpleLoad(sql) ?: return emptyList()
        return cursor.use {
            val places = mutableListOf<Place>()
            while (cursor.moveToNext()) {
                val customAttributes = HashMap<String, Any>()
                // The interferer runs before toPlace on the same row, and each row gets its own
                // map.
                requestInterferer(CursorPrimitivesModifier(cursor, customAttributes))
                places.add(cursor.toPlace(customAttributes))
            }
            places
        }
    }

    /**
     * Required columns go through getColumnIndexOrThrow, so a query lacking id, lat, lng, name,
     * category_id or photo_id throws IllegalArgumentException. A null name becomes an empty
     * string.
     */
    private fun Cursor.toPlace(customAttributes: HashMap<String, Any>): Place = Place(
        id = ItemId(getInt(getColumnIndexOrThrow("id"))),
        position = LatLngAlt.create(
            latitude = getDouble(getColumnIndexOrThrow("lat")),
            longitude = getDouble(getColumnIndexOrThrow("lng"))
        ),
        name = getString(getColumnIndexOrThrow("name")) ?: "",
        categoryId = getInt(getColumnIndexOrThrow("category_id")),
        // A null photo id reads as 0, which means no picture
        pictureId = getInt(getColumnIndexOrThrow("photo_id")),
        address = getOptionalString("address"),
        postalCode = getOptionalString("postal_code"),
        cityName = getOptionalString("city"),
        customAttributes = customAttributes
    )

    /**
     * getColumnIndex gives -1 for a column the query did not select, and a null value also ends up
     * as an empty string. A query with no city column gives cityName "".
     */
    private fun Cursor.getOptionalString(column: String): String =
        getColumnIndex(column).takeIf { it >= 0 }?.let { getString(it) } ?: ""
}

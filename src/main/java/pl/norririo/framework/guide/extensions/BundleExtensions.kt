/*
 * Stores and reads guide screen arguments in an Android Bundle, each value under its own fixed
 * string key. Every put function writes into the receiver and returns it, so calls chain from
 * Bundle(), and the matching get reads the same key. When a key is missing, the getters fall back
 * to defaults. Int getters give 0, except list orientation, which gives 1. Lists come back empty,
 * the slug is an empty string, and parcelables are null.
 */
package pl.norririo.framework.guide.extensions

import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.updater.models.ElevationModel
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.framework.guide.entities.SimpleItem
import pl.norririo.framework.guide.entities.SimpleTrip
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

@Suppress("UNCHECKED_CAST")
fun Bundle.putCategoryList(list: List<ItemCategory>): Bundle {
	// putParcelableArrayList takes an ArrayList, so the list is first copied into a new one.
	putParcelableArrayList("categories", ArrayList(list))
	return this
}

fun Bundle.getCategoryList(): ArrayList<ItemCategory> = getParcelableArrayList("categories") ?: arrayListOf()

fun Bundle.putCategory(category: ItemCategory): Bundle {
	putParcelable("category", category)
	return this
}

fun Bundle.getCategory(): ItemCategory? = getParcelable("category")

fun Bundle.putSimpleItem(item: SimpleItem): Bundle {
	putParcelable("item", item)
	return this
}

fun Bundle.getSimpleItem(): SimpleItem? = getParcelable("item")

fun Bundle.putSimpleTrip(item: SimpleTrip): Bundle {
	putParcelable("trip", item)
	return this
}

fun Bundle.getSimpleTrip(): SimpleTrip? = getParcelable("trip")

/**
 * Items of any AbstractSimpleItem subtype share this key, and the reader gets them back typed only
 * as AbstractSimpleItem.
 */
fun Bundle.putSimpleItems(items: List<AbstractSimpleItem>): Bundle {
	putParcelableArrayList("items", ArrayList(items))
	return this
}

fun Bundle.getSimpleItems(): List<AbstractSimpleItem> = getParcelableArrayList("items") ?: listOf()

fun Bundle.putPriceSeasonId(itemId: Int): Bundle {
	putInt("price_season", itemId)
	return this
}

fun Bundle.getPriceSeasonId(): Int {
	return getInt("price_season")
}

fun Bundle.putCinemaId(itemId: Int): Bundle {
	putInt("cinema_id", itemId)
	return this
}

fun Bundle.getCinemaId(): Int {
	return getInt("cinema_id")
}

/**
 * getCategoryId, further down, reads this same key, and startWithCategoryId sends it as an Intent
 * extra.
 */
fun Bundle.putCategoryId(categoryId: Int): Bundle {
	putInt("category_id", categoryId)
	return this
}

fun Bundle.putRawSql(sql: RawSql): Bundle {
	putParcelable("raw_sql", sql)
	return this
}

fun Bundle.getRawSql(): RawSql? = getParcelable("raw_sql")

/**
 * The key differs from putRawSql's, so one bundle can carry both an item query and a trip query.
 */
fun Bundle.putTripRawSql(sql: RawSql): Bundle {
	putParcelable("trip_raw_sql", sql)
	return this
}

fun Bundle.getTripRawSql(): RawSql? = getParcelable("trip_raw_sql")

fun Bundle.getCategoryId(): Int {
	return getInt("category_id")
}

/**
 * Both putIds overloads write the same key, so getIds returns the ids whichever overload stored
 * them, and a later call replaces the earlier list.
 */
fun Bundle.putIds(ids: List<Int>): Bundle {
	putIntegerArrayList("custom_ids", ArrayList(ids))
	return this
}

fun Bundle.putIds(ids: IntArray): Bundle {
	putIntegerArrayList("custom_ids", ArrayList(ids.toList()))
	return this
}

fun Bundle.getIds(): List<Int> {
	return getIntegerArrayList("custom_ids") ?: listOf()
}

fun Bundle.putCategoryIds(ids: List<Int>): Bundle {
	putIntegerArrayList("category_ids", ArrayList(ids))
	return this
}

fun Bundle.getCategorydIds(): List<Int> {
	return getIntegerArrayList("category_ids") ?: listOf()
}

fun Bundle.putListOrientation(orientation: Int): Bundle {
	putInt("list_orientation", orientation)
	return this
}

fun Bundle.getListOrientation(): Int {
	return getInt("list_orientation", 1)
}

fun Bundle.putSlug(slug: String): Bundle {
	putString("slug", slug)
	return this
}

fun Bundle.getSlug(): String {
	return getString("slug") ?: ""
}

/**
 * The key parameter lets several positions share one bundle. putNavigationPoints relies on this to
 * store its start and end under separate keys.
 */
fun Bundle.putLatLong(position: LatLng, key: String = "position"): Bundle {
	putParcelable(key, position)
	return this
}

fun Bundle.getLatLong(key: String = "position"): LatLng? {
	return getParcelable(key)
}

fun Bundle.putNavigationPoints(positions: Pair<LatLng, LatLng>): Bundle {
	putLatLong(positions.first, "start_position")
	putLatLong(positions.second, "end_position")
	return this
}

fun Bundle.getNavigationPoints(): Pair<LatLng, LatLng>? {
	val firstPoint = getLatLong("start_position")
	val secondPoint = getLatLong("end_position")
	// A pair comes back only when both ends were stored. If either is missing, the whole result is
	// null.
	return if (firstPoint != null && secondPoint != null) {
		firstPoint to secondPoint
	} else null
}

fun Bundle.putElevationModel(elevationModel: ElevationModel): Bundle {
	putParcelable("elevationModel", elevationModel)
	return this
}

fun Bundle.getElevationModel(): ElevationModel? {
	return getParcelable("elevationModel")
}

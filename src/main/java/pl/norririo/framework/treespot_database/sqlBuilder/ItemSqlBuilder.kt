/*
 * Assembles SELECT queries over items, joined from construction to their translation and category,
 * then grown by chained calls that add columns, joins, conditions or sort orders and return the
 * same builder. Filter and sort lambdas receive the qualified column name and return the option
 * for it. Functions reaching trips, events, trip places or route segments add inner joins, so they
 * also drop items without a matching row.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.treespot_database.MaxClause
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemCategoryTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Items (places, trips, events, articles) with their translation and category; trip, event,
 * planner and route joins are added only by the functions that need them.
 */
class ItemSqlBuilder : SqlBuilder("item") {

    /**
     * These are left joins, so an item with no translation or category row still comes back, with
     * those columns null; every other function can read item_translation and item_category because
     * these joins exist from construction on.
     */
    init {
        addJoin("LEFT JOIN item_translation ON item_translation.item_id = item.id")
        addJoin("LEFT JOIN ${ItemCategoryTable.TABLE_NAME} ON ${ItemCategoryTable.TABLE_NAME}.id = item.category_id")
    }

    /**
     * What a list row shows: name, category, position, photo and the multimedia flags.
     */
    fun withSimple() = apply {
        addColumns(
            "item_translation.name",
            "item.category_id",
            "item.parent_id",
            "item.lat",
            "item.lng",
            "item.photo_id",
            "item_category.type"
        )
        // One boolean column per MultimediaType except ERROR, aliased by the type's column and
        // true when the item has at least one multimedia row of that type's id; a new enum entry
        // adds a new column here.
        MultimediaType.values().filter { it != MultimediaType.ERROR }.forEach {
            addColumns("EXISTS (SELECT 1 FROM multimedia WHERE multimedia.item_id = item.id AND multimedia.type = ${it.id}) as ${it.column}")
        }
    }

    /**
     * Everything a detail screen shows.
     */
    fun withAllForItem() = withSimple().apply {
        // withSimple runs first, so a detail row also holds every list-row column, the multimedia
        // flags included.
        addColumns(
            "item_translation.description",
            "item.date_add",
            "item.date_modify",
            "item.address",
            "item.postal_code",
            "item.city",
            "item.phone",
            "item.email",
            "item.www"
        )
    }

    fun withType() = apply { addColumns("item_category.type") }

    fun withCity() = apply { addColumns("item.city") }

    fun withPostalCode() = apply { addColumns("item.postal_code") }

    fun withDateModify() = apply { addColumns("item.date_modify") }

    /**
     * Keeps only trips, with their length, duration and difficulty.
     */
    fun withTripAttributes() = apply {
        addJoin(TRIP_JOIN)
        addColumns("trip.distance", "trip.duration", "trip.difficulty")
    }

    /**
     * Keeps only events, with their dates.
     */
    fun withEventAttributes() = apply {
        // Inner, unlike the joins in init, which is what narrows the result to items with an event
        // row.
        addJoin("JOIN event ON event.item_id = item.id")
        addColumns("event.date_start", "event.date_end")
    }

    fun withIsInPlanner() = apply {
        // planner.id holds the item id, so the flag is true when any planner row exists for the
        // item, whatever its planner type.
        addColumns("EXISTS (SELECT 1 FROM planner WHERE planner.id = item.id) as is_in_planner")
    }

    fun withMaxTripDistance(maxClause: MaxClause) = apply {
        // TRIP_JOIN puts the trip table in the query, so the MaxClause SQL can refer to it; it
        // also drops non-trips. The clause's SQL goes in verbatim as a column.
        addJoin(TRIP_JOIN)
        addColumns(maxClause.sql)
    }

    fun withMaxTripDuration(maxClause: MaxClause) = apply {
        // Same steps as withMaxTripDistance; only the MaxClause the caller passes differs.
        addJoin(TRIP_JOIN)
        addColumns(maxClause.sql)
    }

    fun filterById(filter: (String) -> FilterOption) = apply { addFilterOption(filter("item.id")) }

    /**
     * Filters on the category type: "object", "trip", "event" or "article".
     */
    fun filterByType(filter: (String) -> FilterOption) = apply { addFilterOption(filter("item_category.type")) }

    /**
     * Places that lie on the trips the filter picks.
     */
    fun filterByTripId(filter: (String) -> FilterOption) = apply {
        // Inner join from the place side, object_id = item.id, so a place lying on two picked
        // trips comes back twice.
        addJoin(TRIP_PLACE_JOIN)
        addFilterOption(filter("trip_has_object.trip_id"))
    }

    /**
     * Trips that pass the places the filter picks.
     */
    fun filterTripsByObjectId(filter: (String) -> FilterOption) = apply {
        // Joins trip_has_object the other way round, trip_id = item.id; the alias keeps it apart
        // from TRIP_PLACE_JOIN should both be in one query.
        addJoin("JOIN trip_has_object AS trip_object ON trip_object.trip_id = item.id")
        addFilterOption(filter("trip_object.object_id"))
    }

    /**
     * Trips that run along the route segments the filter picks.
     */
    fun filterBySegmentId(filter: (String) -> FilterOption) = apply {
        addJoin("JOIN trip_has_route_segment ON trip_has_route_segment.trip_id = item.id")
        addFilterOption(filter("trip_has_route_segment.route_segment_id"))
    }

    fun sortByRecommended(sort: (String) -> SortOption) = apply { addSortOption(sort("item.recommended")) }

    fun sortByWeight(sort: (String) -> SortOption) = apply { addSortOption(sort("item.weight")) }

    /**
     * Orders a trip's places by their distance from the trip start; goes with filterByTripId.
     */
    fun sortTripPlacesByDistance(sort: (String) -> SortOption) = apply {
        // distance belongs to the trip and place link row, so a place on several trips has one
        // value per trip; narrowing to one trip gives each place a single position.
        addJoin(TRIP_PLACE_JOIN)
        addSortOption(sort("trip_has_object.distance"))
    }

    private companion object {
        const val TRIP_JOIN = "JOIN trip ON trip.item_id = item.id"
        const val TRIP_PLACE_JOIN = "JOIN trip_has_object ON trip_has_object.object_id = item.id"
    }
}

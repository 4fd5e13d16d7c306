/*
 * Queries changing_room_item rows, with all shown columns at once or single columns, filtered by
 * item id or by the collection they belong to.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.mall.wardrobe

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Clothes the user keeps in the changing room.
 */
class WardrobeItemSqlBuilder : SqlBuilder("changing_room_item") {

    fun withAll() = apply {
        addColumns(
            "changing_room_item.name",
            "changing_room_item.photo_name",
            "changing_room_item.price",
            "changing_room_item.store_id",
            "changing_room_item.collection_id"
        )
    }

    /**
     * withAll already includes this and photo_name; the single-column functions serve queries that
     * need only one of them.
     */
    fun withCollectionId() = apply { addColumns("changing_room_item.collection_id") }

    fun withPhotoName() = apply { addColumns("changing_room_item.photo_name") }

    fun filterById(filter: (String) -> FilterOption) = apply { addFilterOption(filter("changing_room_item.id")) }

    fun filterByCollectionId(filter: (String) -> FilterOption) = apply { addFilterOption(filter("changing_room_item.collection_id")) }
}

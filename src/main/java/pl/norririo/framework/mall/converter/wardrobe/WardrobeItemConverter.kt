/*
 * Fills a WardrobeItem from one cursor row with its name, photo name, price, store id and
 * collection id. Columns and indexes are matched by position, -1 entries are skipped, and convert
 * returns 5, the size of its column list.
 */
package pl.norririo.framework.mall.converter.wardrobe

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.mall.entity.wardrobe.WardrobeItem

class WardrobeItemConverter : ConverterImpl<WardrobeItem>() {

    override fun createInstance(id: Int) = WardrobeItem(id = id)

    /**
     * The getter builds a fresh list on each access, and reordering it means renumbering the when
     * branches in convert.
     */
    override val columns: MutableList<String> get() =
        mutableListOf(
            "changing_room_item.name",
            "changing_room_item.photo_name",
            "changing_room_item.price",
            "changing_room_item.store_id",
            "changing_room_item.collection_id",
        )

    override fun convert(cursor: Cursor, entity: WardrobeItem): Int {
        indexes.forEachIndexed { index, i ->
            if (i != -1)
                when (index) {
                    0 -> {
                        // Null text becomes an empty string, here and for photoName.
                        entity.name = cursor.getString(i) ?: ""
                    }
                    1 -> {
                        entity.photoName = cursor.getString(i) ?: ""
                    }
                    2 -> {
                        entity.price = cursor.getDouble(i)
                    }
                    3 -> {
                        entity.storeId = cursor.getInt(i)
                    }
                    4 -> {
                        entity.collectionId = cursor.getInt(i)
                    }
                }
        }
        return 5
    }
}

/*
 * Fills a WardrobeCollection's name from the collection.name column of a cursor row, skipping it
 * when its index is -1, and returns 1, the size of its column list.
 */
package pl.norririo.framework.mall.converter.wardrobe

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.mall.entity.wardrobe.WardrobeCollection

class WardrobeCollectionConverter : ConverterImpl<WardrobeCollection>() {

    override fun createInstance(id: Int) = WardrobeCollection(id)

    override val columns: MutableList<String> get() =
        mutableListOf("collection.name")

    override fun convert(cursor: Cursor, entity: WardrobeCollection): Int {
        indexes.forEachIndexed { index, i ->
            if (i != -1)
                when (index) {
                    0 -> {
                        // A null value is stored as an empty string.
                        entity.name = cursor.getString(i) ?: ""
                    }
                }
        }
        return 1
    }
}

/*
 * Maps store_category rows and their translated title onto StoreCategory entities. convert
 * consumes indexes in the same order as columns, so the two must change together or fields receive
 * the wrong column.
 */
package pl.norririo.framework.mall.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.mall.entity.StoreCategory
import pl.norririo.framework.treespot_database.tables.mallTable.StoreCategoryTable

class StoreCategoryConverter : ConverterImpl<StoreCategory>() {
    override fun createInstance(id: Int) = StoreCategory(id)

    /**
     * The title comes first here, unlike the other mall converters where the translated text
     * follows the table columns.
     */
    override val columns: MutableList<String> get() = mutableListOf(
        StoreCategoryTable.Translation.TITLE,
        "store_category.parent_id",
        "store_category.background_id",
        "store_category.logo",
        "store_category.sequence",
        "store_category.sprite_codes"
    )

    override fun convert(cursor: Cursor, entity: StoreCategory): Int {
        var index = 0
        // title and logo use plain getString, while spriteCodes uses getNullableString.
        indexes[index++].takeIfNotDefaultIndex { entity.title = cursor.getString(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.parentId = cursor.getInt(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.background_id = cursor.getInt(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.logo = cursor.getString(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.sequence = cursor.getInt(it) }
        indexes[index++].takeIfNotDefaultIndex { entity.spriteCodes = cursor.getNullableString(it) }
        // Returns 6, the count of index slots walked, including any that were skipped.
        return index
    }
}

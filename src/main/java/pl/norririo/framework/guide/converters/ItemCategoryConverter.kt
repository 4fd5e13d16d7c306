/*
 * Maps one cursor row onto an ItemCategory. The columns property lists the category's seven fields
 * in a fixed order, and convert walks the cached indexes array in that same order, so position i
 * in indexes answers column i. Each read is guarded by takeIfNotDefaultIndex, and convert returns
 * how many columns it consumed.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.framework.treespot_database.tables.treespotTable.ItemCategoryTable
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

class ItemCategoryConverter : ConverterImpl<ItemCategory>() {

    override val columns: MutableList<String>
        get() = mutableListOf(
            ItemCategoryTable.Translation.NAME,
            "item_category.parent_id",
            "item_category.type",
            "item_category.slug",
            "item_category.marker",
            "item_category.icon",
            "item_category.public_app",
        )

    override fun createInstance(id: Int) = ItemCategory(id)

    override fun convert(cursor: Cursor, entity: ItemCategory) = with(cursor) {
        var columnIndex = 0
        indexes[columnIndex]
            .takeIfNotDefaultIndex { entity.name = getString(it) }
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.parentId = getInt(it) }
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.type = CategoryType.fromString(getString(it)) }
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.slug = getString(it) }
        // Integer flags become booleans by comparing with zero, so 0 gives false and 1 or 2 both
        // give true; icon and publicApp below follow the same rule.
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.marker = getInt(it) != 0 }
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.icon = getInt(it) != 0 }
        indexes[++columnIndex]
            .takeIfNotDefaultIndex { entity.publicApp = getInt(it) != 0 }

        // Returns 7, the count of columns read at indexes 0 through 6.
        ++columnIndex
    }
}

/*
 * Looks up the category type of one item by id. It builds a type query filtered on the item's raw
 * id, runs it through SimpleLoader, and converts the first cursor row with
 * PrimitivesTypeConverter. A null cursor and an empty result both yield CategoryType.ERROR.
 */
package pl.norririo.treespot.guideRepository.type

import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

internal class SqlTypeRepository(private val simpleLoader: SimpleLoader) : GuideTypeRepository {

    override suspend fun getType(id: ItemId): CategoryType {
        val sql = ItemSqlBuilder().withType().filterById { FilterOption.EQ(it, id.rawValue) }.buildSql()
        val cursor = simpleLoader.simpleLoad(sql)

        // The cursor is closed in finally, so it is released on the ERROR path and also when
        // conversion throws.
        return if (cursor != null) {
            try {
                cursor.moveToFirst()
                if (cursor.count == 0) {
                    CategoryType.ERROR
                } else {
                    val reader = CursorPrimitivesReader(cursor)
                    reader.let(PrimitivesTypeConverter::convert)
                }
            } finally {
                cursor.close()
            }
        } else {
            CategoryType.ERROR
        }
    }
}

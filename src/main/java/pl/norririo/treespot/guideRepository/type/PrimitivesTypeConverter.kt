/*
 * Maps the type string of the current row to CategoryType, turning a null column into an empty
 * string before fromString parses it.
 */
package pl.norririo.treespot.guideRepository.type

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

/**
 * Reads the category type of the current row, as ItemSqlBuilder.withType selects it.
 */
internal object PrimitivesTypeConverter {

    fun convert(attributesReader: PrimitivesReader): CategoryType =
        CategoryType.fromString(attributesReader.getString("item_category.type").orEmpty())
}

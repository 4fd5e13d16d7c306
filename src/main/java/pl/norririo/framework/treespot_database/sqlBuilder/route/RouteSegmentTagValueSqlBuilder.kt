/*
 * Queries segment tag values with their tag, colour, style and translated title, using the
 * qualified names from RouteSegmentTagValueTable.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.framework.treespot_database.tables.treespotTable.RouteSegmentTagValueTable
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Values of segment tags, with their colour, line style and translated title.
 */
class RouteSegmentTagValueSqlBuilder : SqlBuilder(RouteSegmentTagValueTable.TABLE_NAME) {

    fun withAll() = apply {
        // Left join on the value id, so a value without a translation still appears, with a null
        // title.
        addJoin(
            "LEFT JOIN ${RouteSegmentTagValueTable.Translation.TABLE_NAME} ON " +
                    "${RouteSegmentTagValueTable.Translation.ROUTE_SEGMENT_TAG_VALUE_ID} = ${RouteSegmentTagValueTable.Columns.ID}"
        )
        addColumns(
            RouteSegmentTagValueTable.Columns.ROUTE_SEGMENT_TAG_ID,
            RouteSegmentTagValueTable.Columns.COLOR,
            RouteSegmentTagValueTable.Columns.STYLE,
            RouteSegmentTagValueTable.Translation.TITLE
        )
    }
}

/*
 * Names the tag value table and its translation; every column is written as table.column, so it
 * stays unambiguous in joins.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

object RouteSegmentTagValueTable {
    const val TABLE_NAME = "route_segment_tag_value"

    object Columns {
        const val ID = "route_segment_tag_value.id"
        const val ROUTE_SEGMENT_TAG_ID = "route_segment_tag_value.route_segment_tag_id"
        const val COLOR = "route_segment_tag_value.color"
        const val STYLE = "route_segment_tag_value.style"
    }

    object Translation {
        const val TABLE_NAME = "route_segment_tag_value_translation"
        /**
         * Matched against Columns.ID in the join of RouteSegmentTagValueSqlBuilder.
         */
        const val ROUTE_SEGMENT_TAG_VALUE_ID = "route_segment_tag_value_translation.route_segment_tag_value_id"
        const val TITLE = "route_segment_tag_value_translation.title"
    }
}

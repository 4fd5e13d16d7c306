/*
 * Names the link table between route segments and tag values and its two columns, each qualified
 * by table.
 */
package pl.norririo.framework.treespot_database.tables.treespotTable

object RouteSegmentHasTagValueTable {
    const val TABLE_NAME = "route_segment_has_tag_value"

    object Columns {
        const val ROUTE_SEGMENT_ID = "route_segment_has_tag_value.route_segment_id"
        const val ROUTE_SEGMENT_TAG_VALUE_ID = "route_segment_has_tag_value.route_segment_tag_value_id"
    }
}

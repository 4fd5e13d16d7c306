/*
 * Queries segment tags with their name and translated title.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Kinds of segment tags (surface, trail colour ...), with their translated name.
 */
class RouteSegmentTagSqlBuilder : SqlBuilder("route_segment_tag") {

    fun withAll() = apply {
        // Left join, so an untranslated tag still appears, with a null title.
        addJoin("LEFT JOIN route_segment_tag_translation ON route_segment_tag_translation.route_segment_tag_id = route_segment_tag.id")
        addColumns("route_segment_tag.name", "route_segment_tag_translation.title")
    }
}

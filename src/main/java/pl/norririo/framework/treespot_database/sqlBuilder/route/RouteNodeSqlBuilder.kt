/*
 * Queries route nodes for their coordinates and altitude, optionally narrowed by node id.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Nodes of the route network, where segments meet.
 */
class RouteNodeSqlBuilder : SqlBuilder("route_node") {

    fun withAll() = apply { addColumns("route_node.lat", "route_node.lng", "route_node.alt") }

    fun filterById(filter: (String) -> FilterOption) = apply { addFilterOption(filter("route_node.id")) }
}

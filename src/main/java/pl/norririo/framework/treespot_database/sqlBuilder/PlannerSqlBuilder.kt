/*
 * Queries the planner table, whose id column holds the item id, with an optional type column and
 * filters by id or type.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Items the user keeps in a planner list; id is the item id.
 */
class PlannerSqlBuilder : SqlBuilder("planner") {

    fun withType() = apply { addColumns("planner.type") }

    fun filterById(filter: (String) -> FilterOption) = apply { addFilterOption(filter("planner.id")) }

    /**
     * Compare against PlannerType.text.
     */
    fun filterByType(filter: (String) -> FilterOption) = apply { addFilterOption(filter("planner.type")) }
}

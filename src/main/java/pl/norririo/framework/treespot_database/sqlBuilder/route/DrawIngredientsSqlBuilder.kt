package pl.norririo.framework.treespot_database.sqlBuilder.route

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * What drawing a trip's segments needs: the trip and segment pairs, the trip's colour parameter
 * and its category's css class.
 */
class DrawIngredientsSqlBuilder : SqlBuilder("trip_has_route_segment") {

    override val idColumn: String? = null

    /**
     * The trip's colour parameter (the router settings' segmentColorParamId), read as "value";
     * the filter picks which values are kept.
     */
    fun withIntParam(filter: (String) -> FilterOption) = apply {
        addJoin("JOIN item_param_int ON item_param_int.item_id = trip_has_route_segment.trip_id")
        addColumns("item_param_int.value")
        addFilterOption(FilterOption.EQ("item_param_int.param_id", TreespotApplication.settings.routerSettings.segmentColorParamId))
        addFilterOption(filter("item_param_int.value"))
    }

    fun withCategoryCssClass() = apply {
        addJoin("JOIN item ON item.id = trip_has_route_segment.trip_id")
        addJoin("LEFT JOIN item_category ON item_category.id = item.category_id")
        addColumns("item_category.css_class")
    }

    fun filterByTripId(filter: (String) -> FilterOption) = apply { addFilterOption(filter("trip_has_route_segment.trip_id")) }
}

/*
 * Shares one set of column, join and filter functions among the parameter tables, qualifying every
 * column with the table name the subclass passes.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Item parameters of one value kind; every kind has its own table with the same columns.
 */
abstract class ParamSqlBuilder(tableName: String) : SqlBuilder(tableName) {

    fun withItemId() = apply { addColumns("$tableName.item_id") }

    fun withParamId() = apply { addColumns("$tableName.param_id") }

    fun withValue() = apply { addColumns("$tableName.value") }

    /**
     * The parameter's translated name.
     */
    fun withName() = apply {
        // A left join on param_id, so a parameter with no translation row still comes back, with a
        // null name.
        addJoin("LEFT JOIN item_param_translation ON item_param_translation.item_param_id = $tableName.param_id")
        addColumns("item_param_translation.name")
    }

    fun filterByItemId(filter: (String) -> FilterOption) = apply { addFilterOption(filter("$tableName.item_id")) }

    fun filterByParamId(filter: (String) -> FilterOption) = apply { addFilterOption(filter("$tableName.param_id")) }
}

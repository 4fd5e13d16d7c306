/*
 * A ParamSqlBuilder over the item_param_string table; all functions come from the base class.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

class StringParamSqlBuilder : ParamSqlBuilder("item_param_string")

/*
 * A ParamSqlBuilder over the item_param_int table; all functions come from the base class.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

class IntParamSqlBuilder : ParamSqlBuilder("item_param_int")

/*
 * A ParamSqlBuilder over the item_param_enum table; all functions come from the base class.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.param

class EnumParamSqlBuilder : ParamSqlBuilder("item_param_enum")

/*
 * Collects all parameter values of one item by running the same id-and-value query against each of
 * the three parameter builders in turn. The rows are concatenated in int, string, enum order. Each
 * row's param_id is looked up in the definitions map fetched once per call from ParameterStorage.
 */
package pl.norririo.treespot.guideRepository.parameter

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.param.EnumParamSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.param.IntParamSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.param.ParamSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.param.StringParamSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterStorage
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

/**
 * An item's values from the int, string and enum parameter tables, each joined with its cached
 * definition; a value whose parameter has no definition is left out.
 */
class SqlParameterRepository(
    private val coroutineSimpleLoader: CoroutineSimpleLoader,
    private val cachedParameterStorage: ParameterStorage,
) : ParameterRepository {

    override suspend fun getValuesForItem(itemId: ItemId): List<ParameterValue> = withContext(DispatcherProvider.IO) {
        // Fetched before the queries, so all three builders resolve their ids against the same
        // map.
        val parameters = cachedParameterStorage.getParameters()
        // flatMap keeps builder order, so int values come before string values, and string values
        // before enum values.
        listOf(IntParamSqlBuilder(), StringParamSqlBuilder(), EnumParamSqlBuilder()).flatMap { builder: ParamSqlBuilder ->
            val sql = builder.withParamId()
                .withValue()
                .filterByItemId { FilterOption.EQ(it, itemId.rawValue) }
                .buildSql()
            // A row whose param_id has no definition gives null from the lambda, and a null value
            // column throws through the !!. use closes each builder's cursor before the next query
            // runs.
            coroutineSimpleLoader.load(sql).use { cursor ->
                CursorPrimitivesReader(cursor).readToList { reader ->
                    parameters[reader.getInt("param_id")]?.let { parameter ->
                        ParameterValue(parameter = parameter, value = reader.getString("value")!!)
                    }
                }
            }
        }
    }
}

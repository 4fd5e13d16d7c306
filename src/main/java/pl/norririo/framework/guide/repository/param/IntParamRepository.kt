/*
 * Reads the integer parameters of one item, fixed at construction as itemId, either all of them as
 * a list or one picked by parameter id. Both methods build SQL with the shared IntParamSqlBuilder
 * and convert rows through the given converter, which is IntParamConverter by default.
 */
package pl.norririo.framework.guide.repository.param

import io.reactivex.Single
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.param.IntParamConverter
import pl.norririo.framework.guide.entities.param.IntParam
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.param.IntParamSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class IntParamRepository(val itemId: Int, converter: Converter<IntParam> = IntParamConverter()) : Repository<IntParam>(converter, TreespotDatabaseManager) {

    private val intParamSqlBuilder = IntParamSqlBuilder()

    /**
     * Every row for itemId, with item id, parameter id and value columns, converted by the
     * inherited getAndConvertItems.
     */
    fun loadParams(): Single<List<IntParam>> {
        return getAndConvertItems(intParamSqlBuilder.withItemId()
            .withParamId()
            .withValue()
            .filterByItemId {
                FilterOption.EQ(it, itemId)
            }.buildSql())
    }

    /**
     * Uses the same columns and item filter as loadParams, adds an equality filter on paramId, and
     * resolves to a single value through getAndConvertItem.
     */
    fun loadParam( paramId: Int): Single<IntParam> {
        return getAndConvertItem(intParamSqlBuilder.withItemId()
            .withParamId()
            .withValue()
            .filterByItemId {
                FilterOption.EQ(it, itemId)
            }.filterByParamId {
                FilterOption.EQ(it, paramId)
            }.buildSql())
    }
}

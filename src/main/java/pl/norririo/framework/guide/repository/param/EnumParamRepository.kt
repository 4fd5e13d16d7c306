/*
 * Loads one enum parameter from the Treespot database for a given item and parameter id. It builds
 * the query with a reused EnumParamSqlBuilder and turns the row into an EnumParam through the
 * converter, which is EnumParamConverter by default.
 */
package pl.norririo.framework.guide.repository.param

import io.reactivex.Single
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.param.EnumParamConverter
import pl.norririo.framework.guide.entities.param.EnumParam
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.param.EnumParamSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class EnumParamRepository(converter: Converter<EnumParam> = EnumParamConverter()) : Repository<EnumParam>(converter,
    TreespotDatabaseManager
) {

    /**
     * One builder instance belongs to the repository and is reused by every loadParam call.
     */
    private val enumParamSqlBuilder = EnumParamSqlBuilder()

    fun loadParam(paramId: Int, itemId: Int): Single<EnumParam> {

        // Selects name, parameter id and value, keeps only rows equal on both item id and
        // parameter id, and passes the SQL to the inherited getAndConvertItem for a single
        // converted result.
        return getAndConvertItem(enumParamSqlBuilder.withName()
            .withParamId()
            .withValue()
            .filterByItemId {
                FilterOption.EQ(it, itemId)
            }
            .filterByParamId {
                FilterOption.EQ(it, paramId)
            }.buildSql())
    }


}

/*
 * Reads string parameters through StringParamConverter, either reactively as a Single or in
 * blocking "simple" form that returns plain values. Each method starts a fresh
 * StringParamSqlBuilder and selects item id and value. It then adds filters on item id and, where
 * given, on parameter ids. Inside run it passes buildSql() to the matching inherited load method.
 * No builder is shared, so one call's filters never leak into another's.
 */
package pl.norririo.framework.guide.repository.param

import io.reactivex.Single
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.param.StringParamConverter
import pl.norririo.framework.guide.entities.param.StringParam
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.param.StringParamSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class StringParamRepository() : Repository<StringParam>(StringParamConverter(), TreespotDatabaseManager) {


    /**
     * Emits every parameter row of itemId as one list.
     */
    fun loadParams(itemId: Int): Single<List<StringParam>> {
        return StringParamSqlBuilder().withItemId()
            .withValue()
            .filterByItemId {
                FilterOption.EQ(it, itemId)
            }.run {
                getAndConvertItems(buildSql())
            }
    }

    /**
     * Blocking counterpart of loadParams(itemId) that returns the list directly.
     */
    fun simpleLoadParams(itemId: Int): List<StringParam> {
        return StringParamSqlBuilder().withItemId()
            .withValue()
            .filterByItemId {
                FilterOption.EQ(it, itemId)
            }.run {
                simpleGetAndConvertItems(buildSql())
            }
    }

    /**
     * No filter is added, so every string parameter row is read.
     */
    fun simpleLoadAllParams(): List<StringParam> {
        return StringParamSqlBuilder().withItemId()
            .withValue().run {
                simpleGetAndConvertItems(buildSql())
            }
    }

    /**
     * The IN filter keeps only the listed ids; for example, paramIds [3, 7] keeps rows whose
     * parameter id is 3 or 7.
     */
    fun loadParams(itemId: Int, paramIds: List<Int>): Single<List<StringParam>> {
        return StringParamSqlBuilder().withItemId()
            .withValue()
            .filterByItemId {
                FilterOption.EQ(it, itemId)
            }
            .filterByParamId {
                FilterOption.IN(it, paramIds)
            }.run {
                getAndConvertItems(buildSql())
            }
    }

    /**
     * Equality on both ids narrows the result to one row, converted through getAndConvertItem.
     */
    fun loadParam(itemId: Int, paramId: Int): Single<StringParam> {
        return StringParamSqlBuilder().withItemId()
            .withValue()
            .filterByItemId {
                FilterOption.EQ(it, itemId)
            }
            .filterByParamId {
                FilterOption.EQ(it, paramId)
            }.run {
                getAndConvertItem(buildSql())
            }
    }

    /**
     * Blocking form of loadParam with a nullable return type.
     */
    fun simpleLoadParam(itemId: Int, paramId: Int): StringParam? {
        return StringParamSqlBuilder().withItemId()
            .withValue()
            .filterByItemId {
                FilterOption.EQ(it, itemId)
            }
            .filterByParamId {
                FilterOption.EQ(it, paramId)
            }.run {
                simpleGetAndConvertItem(buildSql())
            }
    }

}

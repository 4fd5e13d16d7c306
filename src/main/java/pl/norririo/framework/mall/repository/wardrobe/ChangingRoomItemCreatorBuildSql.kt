/*
 * Turns each SqlBuilder into RawSql by calling buildSql, acting as the map step of the single-item
 * pipeline.
 */
package pl.norririo.framework.mall.repository.wardrobe

import io.reactivex.functions.Function

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

internal object ChangingRoomItemCreatorBuildSql : Function<SqlBuilder, RawSql> {

    override fun apply(it: SqlBuilder): RawSql = it.buildSql()
}

/*
 * Connects the SQL builder to a consumer: each handle call turns a modifier list into a query and
 * passes it on.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.sql

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Builds a fresh query for each modifier list and hands it to callback.
 */
class SqlItemModifierHandler(
    private val sqlBuilderCreator: () -> ItemSqlBuilder,
    private val callback: suspend (RawSql) -> Unit,
) {
    /**
     * sqlBuilderCreator runs on every call and gives createSql an unused builder, because
     * createSql mutates the builder it receives.
     */
    suspend fun handle(modifiers: List<ItemModifier>) {
        callback(SqlItemModifierCreator.createSql(sqlBuilderCreator(), modifiers))
    }
}

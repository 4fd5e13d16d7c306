/*
 * Builds a multimedia content query and returns its rows as MultimediaContent entities: the SQL
 * builder supplies the query, and the inherited Repository runs it against TreespotDatabaseManager
 * and maps each row through the injected converter, which is MultimediaContentConverter by
 * default.
 */
package pl.norririo.framework.guide.repository

import io.reactivex.Single
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.guide.converters.MultimediaContentConverter
import pl.norririo.framework.guide.entities.MultimediaContent
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaContentSqlBuilder

class MultimediaContentRepository(converter: Converter<MultimediaContent> = MultimediaContentConverter()):
    Repository<MultimediaContent>(
    converter,
    TreespotDatabaseManager
) {

    private val multimediaContentSqlBuilder = MultimediaContentSqlBuilder()

    /**
     * withContent is applied to the same shared builder field on every call, just before buildSql
     * produces the query text.
     */
    fun loadMultimedias() : Single<List<MultimediaContent>> =
        multimediaContentSqlBuilder.withContent().run {
            getAndConvertItems(buildSql())
        }
}

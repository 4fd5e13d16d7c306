/*
 * Queries the multimedia_content table, identified by multimedia_id rather than its own id, for
 * the content text.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Text content of multimedia entries, keyed by multimedia_id.
 */
class MultimediaContentSqlBuilder : SqlBuilder("multimedia_content") {

    override val idColumn = "multimedia_content.multimedia_id"

    fun withContent() = apply { addColumns("multimedia_content.content") }
}

/*
 * Queries the settings table for serviceTask and value pairs.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * Guide settings, one serviceTask and value pair per row.
 */
class SettingsSqlBuilder : SqlBuilder("settings") {

    /**
     * Null, so this builder has no id column.
     */
    override val idColumn: String? = null

    fun withValue() = apply { addColumns("settings.serviceTask", "settings.value") }
}

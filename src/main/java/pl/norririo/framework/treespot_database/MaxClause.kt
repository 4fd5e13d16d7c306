/*
 * sql goes into a select list, and getIndex looks up the alias in the resulting cursor, which
 * gives -1 when that column is absent.
 */
package pl.norririo.framework.treespot_database

import android.database.Cursor
import pl.norririo.framework.core_database.extensions.removeTableName

/**
 * Selects the largest value of a column, e.g. "trip.distance", under the alias "max_distance".
 */
class MaxClause(column: String) {
    private val alias = "max_" + column.removeTableName()

    val sql = "MAX($column) as $alias"

    fun getIndex(cursor: Cursor): Int = cursor.getColumnIndex(alias)
}

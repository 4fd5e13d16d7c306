/*
 * Carries a finished query and its arguments from a builder to the screen or database code that
 * runs it.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * SQL text with the values bound to its "?" placeholders, in order; Parcelable so a screen can
 * receive the query it should run.
 */
@Parcelize
class RawSql(val sql: String, val array: Array<String>) : Parcelable {

    /**
     * Lets builders pass their argument list directly.
     */
    constructor(sql: String, args: List<String>) : this(sql, args.toTypedArray())

    /**
     * Prints the SQL followed by its arguments, e.g. "SELECT ... WHERE a = ? [1]".
     */
    override fun toString(): String = "$sql ${array.joinToString(prefix = "[", postfix = "]")}"
}

/*
 * Turns column conditions into SQL fragments plus parameter lists, which SqlBuilder keys by column
 * and joins with AND in its WHERE clause.
 */
package pl.norririo.library.sqlbuilder.filter.Options

/**
 * One WHERE condition on a column; values are bound as parameters, never spliced into the SQL.
 */
sealed class FilterOption(val column: String) {

    /**
     * The fragment, holding one ? per entry of args, in the same order.
     */
    abstract val sql: String
    /**
     * Values for the placeholders of sql, already turned into strings by toSqlArg.
     */
    abstract val args: List<String>

    /**
     * value1 (the column) = value2; a Boolean is bound as 1 or 0, as SQLite stores it.
     */
    class EQ(value1: String, value2: Any) : FilterOption(value1) {
        override val sql = "$value1 = ?"
        override val args = listOf(value2.toSqlArg())
    }

    /**
     * column IN (values); an empty collection matches no row.
     */
    class IN(column: String, values: Collection<Any>) : FilterOption(column) {
        /**
         * One placeholder per value, e.g. three values give "column IN (?,?,?)" with three args.
         */
        override val sql = "$column IN (${values.joinToString(",") { "?" }})"
        override val args = values.map { it.toSqlArg() }
    }

    /**
     * column NOT IN (values); an empty collection excludes no row.
     */
    class NOT_IN(column: String, values: Collection<Any>) : FilterOption(column) {
        override val sql = "$column NOT IN (${values.joinToString(",") { "?" }})"
        override val args = values.map { it.toSqlArg() }
    }

    /**
     * from <= column <= to.
     */
    class BETWEEN(column: String, from: Any, to: Any) : FilterOption(column) {
        override val sql = "$column BETWEEN ? AND ?"
        override val args = listOf(from.toSqlArg(), to.toSqlArg())
    }
}

/**
 * Every value that is not a Boolean is bound by its toString, so the result depends on how that
 * type renders itself.
 */
private fun Any.toSqlArg(): String = when (this) {
    is Boolean -> if (this) "1" else "0"
    else -> toString()
}

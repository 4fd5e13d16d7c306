/*
 * Assembles one SELECT statement from state held in the builder. Subclasses add columns and joins,
 * and callers add filters, sorting, limit and distinct settings. buildSql reads that state and
 * never clears it, so every call reflects everything added so far, and the same builder can be
 * built again after more changes.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption

/**
 * Builds one SELECT on [tableName]: subclasses add the columns and joins their with... functions
 * ask for, callers add filters and sort orders, and buildSql turns them into SQL with every filter
 * value bound as a parameter.
 *
 * The row id column is always selected first; columns and joins are kept once each, in the order
 * they were added, and a filter or sort order on a column replaces the earlier one on it.
 */
abstract class SqlBuilder(protected val tableName: String) {

    /**
     * Selected before any other column; null for a table without an id.
     */
    protected open val idColumn: String? = "$tableName.id"

    private val columns = LinkedHashSet<String>()
    private val joins = LinkedHashSet<String>()
    /**
     * Keyed by column, so a later filter on the same column replaces the earlier one but keeps its
     * original place in the WHERE clause.
     */
    private val filterOptions = LinkedHashMap<String, FilterOption>()
    private val sortOptions = LinkedHashMap<String, SortOption>()
    /**
     * True by default; only removeDistinct turns it off, and nothing turns it back on.
     */
    private var distinct = true
    /**
     * Null means no LIMIT clause, and then offset is ignored as well.
     */
    private var limit: Int? = null
    private var offset = 0

    protected fun addColumns(vararg column: String) {
        columns.addAll(column)
    }

    protected fun addJoin(join: String) {
        joins.add(join)
    }

    fun addFilterOption(filterOption: FilterOption) {
        filterOptions[filterOption.column] = filterOption
    }

    /**
     * Removing a column that has no filter does nothing.
     */
    fun removeFilterOption(column: String) {
        filterOptions.remove(column)
    }

    fun addSortOption(sortOption: SortOption) {
        sortOptions[sortOption.column] = sortOption
    }

    /**
     * Returns at most limit rows, skipping the first offset.
     */
    fun withLimitAndOffset(limit: Int, offset: Int = 0): SqlBuilder = apply {
        // Both values are stored, not applied; they take effect on the next buildSql.
        this.limit = limit
        this.offset = offset
    }

    /**
     * Keeps duplicate rows, which the query otherwise drops with SELECT DISTINCT.
     */
    fun removeDistinct(): SqlBuilder = apply {
        distinct = false
    }

    /**
     * With returnTableColumns every column of [tableName] is selected as well.
     */
    open fun buildSql(returnTableColumns: Boolean = false): RawSql {
        val selected = LinkedHashSet<String>()
        // Added first so the id leads the select list; if a subclass also adds the id column, the
        // set keeps it only once, in first place.
        idColumn?.let { selected.add(it) }
        if (returnTableColumns) selected.add("$tableName.*")
        selected.addAll(columns)
        // With no id column, no returnTableColumns and no added columns, the query falls back to
        // every column of the table.
        if (selected.isEmpty()) selected.add("$tableName.*")

        val args = mutableListOf<String>()
        val sql = StringBuilder("SELECT ")
        if (distinct) sql.append("DISTINCT ")
        sql.append(selected.joinToString(", "))
        sql.append(" FROM ").append(tableName)
        joins.forEach { sql.append(' ').append(it) }
        if (filterOptions.isNotEmpty()) {
            sql.append(" WHERE ").append(filterOptions.values.joinToString(" AND ") { it.sql })
            // Args are collected in the same map order the fragments were joined in, so each value
            // lines up with its own ?.
            filterOptions.values.forEach { args.addAll(it.args) }
        }
        if (sortOptions.isNotEmpty()) {
            sql.append(" ORDER BY ").append(sortOptions.values.joinToString(", ") { it.sql })
        }
        limit?.let {
            // Limit and offset are bound as the last two arguments, after all filter values; e.g.
            // one EQ filter and withLimitAndOffset(20, 40) give args [value, "20", "40"].
            sql.append(" LIMIT ? OFFSET ?")
            args.add(it.toString())
            args.add(offset.toString())
        }
        return RawSql(sql.toString(), args)
    }
}

/*
 * Renders ORDER BY terms, which SqlBuilder keys by column and joins with commas.
 */
package pl.norririo.library.sqlbuilder.sorter

/**
 * One ORDER BY term on a column.
 */
sealed class SortOption(val column: String) {

    abstract val sql: String

    class ASC(column: String) : SortOption(column) {
        override val sql = "$column ASC"
    }

    class DESC(column: String) : SortOption(column) {
        override val sql = "$column DESC"
    }
}

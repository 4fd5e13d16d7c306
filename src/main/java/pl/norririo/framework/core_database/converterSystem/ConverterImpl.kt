/*
 * Shared row reading for converters. Both entry points resolve column positions once per cursor
 * into indexes, then call the subclass's createInstance and convert for each row. Subclasses read
 * values through getIndex, which skips columns the query did not select. indexes is state shared
 * between calls, so one converter instance must not convert two cursors at the same time.
 */
package pl.norririo.framework.core_database.converterSystem

import android.database.Cursor
import pl.norririo.framework.core_database.databaseUtils.DatabaseInternals
import pl.norririo.framework.core_database.extensions.removeIfAlias
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.library.baseEntity.Entity

/**
 * Base converter: a subclass names its columns ("table.column" or "table.column as alias"), and
 * convert reads them through [indexes], which hold the cursor position of each column in the same
 * order, or [DEFAULT_INDEX] where the cursor lacks it.
 */
abstract class ConverterImpl<T : Entity> : Converter<T> {

    abstract val columns: MutableList<String>

    /**
     * Rebuilt from columns at the start of every conversion, so it always matches the cursor being
     * read.
     */
    var indexes: List<Int> = listOf()
        private set

    abstract fun createInstance(id: Int): T

    /**
     * Fills the entity from the current row and returns the number of columns it consumed.
     */
    abstract fun convert(cursor: Cursor, entity: T): Int

    /**
     * Position of the id column; a subclass whose id lives in another column overrides it.
     */
    open fun getIdIndex(cursor: Cursor): Int = cursor.getColumnIndex(ID_COLUMN)

    /**
     * One entity per row, in cursor order.
     */
    override fun fastConvertToList(cursor: Cursor): List<T> = DatabaseInternals.useCursor(cursor) {
        // Must run before convert, which reads indexes.
        prepareIndexes(it)
        val idIndex = getIdIndex(it)
        // count sizes the list up front, so it does not have to grow.
        val list = ArrayList<T>(it.count)
        while (it.moveToNext()) {
            // A cursor without an id column gives every entity the id DEFAULT_ID.
            val entity = createInstance(it.readId(idIndex))
            convert(it, entity)
            list.add(entity)
        }
        list
    }

    /**
     * The entity takes its id from the first row; every row is converted into it, so a later row
     * overwrites what an earlier one set. Throws NoSuchElementException when there is no row.
     */
    override fun convertSingle(cursor: Cursor): T = DatabaseInternals.useCursor(cursor) {
        prepareIndexes(it)
        if (!it.moveToFirst()) throw NoSuchElementException("Query returned no rows")
        val entity = createInstance(it.readId(getIdIndex(it)))
        do {
            convert(it, entity)
        } while (it.moveToNext())
        entity
    }

    protected fun Int.takeIfNotDefaultIndex(block: (Int) -> Unit) {
        if (this != DEFAULT_INDEX) block(this)
    }

    /**
     * Runs block with the cursor position of columns[position], unless the cursor lacks that
     * column.
     */
    protected fun Cursor.getIndex(position: Int, block: Cursor.(Int) -> Unit) {
        indexes[position].takeIfNotDefaultIndex { block(it) }
    }

    private fun prepareIndexes(cursor: Cursor) {
        // Strips the table prefix and the alias syntax so the name matches the cursor's column
        // name; a missing column gives -1.
        indexes = columns.map { cursor.getColumnIndex(it.removeTableName().removeIfAlias()) }
    }

    /**
     * A missing id column reads as DEFAULT_ID instead of failing.
     */
    private fun Cursor.readId(idIndex: Int) = if (idIndex == DEFAULT_INDEX) DEFAULT_ID else getInt(idIndex)

    companion object {
        // Equal to the -1 that getColumnIndex returns for a missing column.
        const val DEFAULT_INDEX = -1
        const val DEFAULT_ID = 0
        const val ID_COLUMN = "id"
    }
}

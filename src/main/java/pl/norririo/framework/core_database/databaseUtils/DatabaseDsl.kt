/*
 * Extension functions give SQLiteDatabase a short DSL: transactions, inserts from vararg pairs,
 * delete-all, and builders for select and update. Pairs become ContentValues through
 * toContentValues. A select runs a whole-table query only when exec is called. An update collects
 * its values first, then takes an optional where condition, and runs on exec.
 */
package pl.norririo.framework.core_database.databaseUtils

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.core_database.extensions.toContentValues

/**
 * Runs code in one transaction: it is committed when code returns and rolled back when it throws.
 */
fun <T> SQLiteDatabase.transaction(code: SQLiteDatabase.() -> T): T {
    beginTransaction()
    try {
        val result = code()
        // Reached only when code returned normally, and this mark is what makes endTransaction
        // commit; an exception skips it, so the finally block rolls back instead.
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}

/**
 * Returns the new row id, or -1 when the insert failed.
 */
fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long =
    insert(tableName, null, values.toContentValues())

/**
 * Same as insert, except that a failed insert throws SQLException instead of returning -1.
 */
fun SQLiteDatabase.insertOrThrow(tableName: String, vararg values: Pair<String, Any?>): Long =
    insertOrThrow(tableName, null, values.toContentValues())

/**
 * Deletes every row of the table and returns how many there were.
 */
fun SQLiteDatabase.delete(tableName: String): Int = delete(tableName, "1", null)

/**
 * Nothing is queried yet; the table is read only when exec is called on the returned builder.
 */
fun SQLiteDatabase.select(tableName: String) = SelectQueryBuilder(this, tableName)

fun SQLiteDatabase.update(tableName: String, vararg values: Pair<String, Any?>) =
    UpdateQueryBuilder(this, tableName, values)

/**
 * All rows of one table; exec hands the cursor to the block and closes it afterwards.
 */
class SelectQueryBuilder(private val database: SQLiteDatabase, private val tableName: String) {

    // The block's result is returned after the cursor has been closed, so the result must not be
    // the cursor or anything that still reads from it.
    fun <T> exec(block: Cursor.() -> T): T =
        DatabaseInternals.useCursor(database.query(tableName, null, null, null, null, null, null)) {
            it.block()
        }
}

/**
 * An UPDATE of the given values; whereArgs takes a condition with {name} placeholders, each bound
 * as a parameter to the value paired with its name.
 */
class UpdateQueryBuilder(
    private val database: SQLiteDatabase,
    private val tableName: String,
    private val values: Array<out Pair<String, Any?>>
) {
    /**
     * Both stay null until whereArgs is called; exec then passes null, which updates every row of
     * the table.
     */
    private var whereClause: String? = null
    private var whereArgs: Array<String>? = null

    fun whereArgs(select: String, vararg args: Pair<String, Any>): UpdateQueryBuilder {
        val argsByName = args.toMap()
        val boundArgs = mutableListOf<String>()
        // Each {name} becomes ? and its value, as a string, is appended in the order found, so a
        // repeated name binds twice. A name with no matching pair makes getValue throw
        // NoSuchElementException. Example: "id = {id} AND lang = {lang}" with "id" to 5 and "lang"
        // to "pl" gives "id = ? AND lang = ?" and the args ["5", "pl"].
        whereClause = PLACEHOLDER.replace(select) { match ->
            boundArgs.add(argsByName.getValue(match.groupValues[1]).toString())
            "?"
        }
        whereArgs = boundArgs.toTypedArray()
        return this
    }

    /**
     * Returns the number of rows updated.
     */
    fun exec(): Int = database.update(tableName, values.toContentValues(), whereClause, whereArgs)

    private companion object {
        // Matches {word}, with the word characters captured as group 1.
        val PLACEHOLDER = Regex("\\{(\\w+)\\}")
    }
}

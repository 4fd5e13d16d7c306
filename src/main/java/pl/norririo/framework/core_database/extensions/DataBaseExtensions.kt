/*
 * Helpers for reading Cursor columns and writing SQLiteDatabase rows. Column names may be prefixed
 * with a table name, and that prefix is removed before lookup. The callback readers pass a column
 * index or parsed value to a caller setter and ignore missing columns. Key/value pairs are turned
 * into ContentValues for inserts that throw on failure.
 */
package pl.norririo.framework.core_database.extensions

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Calls settingFunction with the index, or settingDefaultFunction when the column is missing; an
 * IllegalArgumentException thrown inside settingFunction also falls back to the default.
 */
fun Cursor.getIndexWithDefaultValue(
    columnName:String,
    settingDefaultFunction: () -> Unit,
    settingFunction:(index:Int)->Unit
) {
    try {
        settingFunction(getIndexFromTreespotColumnOrThrow(columnName))
    } catch (e: IllegalArgumentException) {
        settingDefaultFunction()
    }
}

/**
 * Any nonzero integer reads as true, so both 2 and -1 give true.
 */
fun Cursor.getBoolean(index:Int):Boolean = getInt(index)!=0

/**
 * Skips the setter when an IllegalStateException or IllegalArgumentException is raised, as for a
 * missing column, and rethrows every other exception.
 */
fun Cursor.getIndexAndSetValue(
    columnName:String,
    settingFunction:(index:Int)->Unit
) {
    try {
        settingFunction(getIndexFromTreespotColumnOrThrow(columnName))
    } catch (e: Exception) {
        when (e) {
            is IllegalStateException,is IllegalArgumentException -> {
            }
            else->{
                throw e
            }
        }
    }
}

// Column names may be prefixed with a table name ("table.column"); only the column part is looked up.
fun Cursor.getIndexFromTreespotColumn(columnName:String):Int =
    getColumnIndex(if(columnName.contains(".")) columnName.split('.')[1] else columnName)

/**
 * Throws IllegalArgumentException for an unknown column; only the second dot-separated segment is
 * kept, so "t.name" looks up "name".
 */
fun Cursor.getIndexFromTreespotColumnOrThrow(columnName: String):Int =
    getColumnIndexOrThrow(columnName.removeTableName())


/**
 * Only a missing column is ignored, and exceptions raised by parsing the stored text propagate.
 */
fun Cursor.getIndexAndSetDate(
    columnName: String,
    dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
    settingFunction:(date:Date)->Unit
) {
    try {
        settingFunction(dateFormat.parse(getString(getIndexFromTreespotColumnOrThrow((columnName)))))

    } catch (e: IllegalArgumentException) {

    }

}

/**
 * Null or empty text gives null without a parse attempt.
 */
fun Cursor.getDate(index:Int,dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")):Date? {
    val date = getString(index)
    return if(date==null||date.isEmpty()) null else dateFormat.parse(date)
}
/**
 * SQL NULL becomes an empty string, so the result is never null.
 */
fun Cursor.getNullableString(index: Int):String{
    return getString(index)?:""
}
/**
 * Returns the new row id and turns the -1 failure result into an SQLException; conflicts replace
 * by default.
 */
fun SQLiteDatabase.insertWithConflictOrThrow(
    tableName: String,
    values: Array<out Pair<String, Any?>>,
    conflickAlgorithm: Int= SQLiteDatabase.CONFLICT_REPLACE
) = insertWithOnConflict(tableName, null, values.toContentValues(), conflickAlgorithm).also { if(it==-1L) throw SQLException() }

/**
 * Each pair becomes one entry, and a repeated key keeps its last value. Types ContentValues cannot
 * hold, such as Char, raise IllegalArgumentException.
 */
fun Array<out Pair<String, Any?>>.toContentValues() = ContentValues().also {
    for ((key, value) in this)
        when (value) {
            null -> it.putNull(key)
            is Boolean -> it.put(key, value)
            is Byte -> it.put(key, value)
            is ByteArray -> it.put(key, value)
            is Double -> it.put(key, value)
            is Float -> it.put(key, value)
            is Int -> it.put(key, value)
            is Long -> it.put(key, value)
            is Short -> it.put(key, value)
            is String -> it.put(key, value)
            else -> throw IllegalArgumentException("Non-supported value type: ${value::class.java.name}")
        }
}

fun String.removeTableName():String{
   return if(this.contains(".")) split('.')[1] else this
}

/**
 * Keeps the text after " as ", so "name as n" gives "n".
 */
fun String.removeIfAlias()=  if(this.contains(" as ")) split(" as ")[1] else this

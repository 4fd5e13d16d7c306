package pl.norririo.treespot.treespotCommon.attributes.reader

import android.database.Cursor
import java.text.SimpleDateFormat
import java.util.Date
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.removeIfAlias
import pl.norririo.framework.core_database.extensions.removeTableName

/**
 * This class reads primitive values from the columns of a [Cursor]
 */

class CursorPrimitivesReader(val cursor: Cursor) : PrimitivesReader
{
	override fun getString(column: String): String = cursor.getString(getIndex(column))
	override fun getInt(column: String): Int = cursor.getInt(getIndex(column))
	// Null check comes first because Cursor.getInt returns 0 for a null column, which would be
	// indistinguishable from a real zero.
	override fun getNullableInt(column: String): Int? = if (cursor.isNull(getIndex(column))) null else getInt(column)
	override fun getDouble(column: String): Double = cursor.getDouble(getIndex(column))
	override fun getBoolean(column: String): Boolean = cursor.getBoolean(getIndex(column))
	// Same null check as getNullableInt, so a null column yields null rather than false.
	override fun getNullableBoolean(column: String): Boolean? = if (cursor.isNull(getIndex(column))) null else getBoolean(column)
	// Any failure while reading or parsing the date yields null instead of throwing.
	override fun getDate(column: String, dateFormat: SimpleDateFormat): Date? = try
	{
		cursor.getDate(getIndex(column), dateFormat)
	}
	catch (exception: Exception)
	{
		null
	}
	
	/**
	 * This function return index of a column with its table name and alias removed
	 * */
	private fun getIndex(column: String): Int = cursor.getColumnIndex(column.removeTableName().removeIfAlias())
	
	/**
	 * Changes values from the `cursor` to given type according to the converter function you had
	 * passed
	 * */
	fun <T> readToList(converter: (PrimitivesReader) -> T?): List<T>
	{
		// Iteration starts from the cursor's current position, so a cursor already moved past its
		// rows yields an empty list.
		val result = arrayListOf<T>()
		while (cursor.moveToNext())
		{
			// Rows the converter maps to null are skipped rather than added.
			converter(this)?.also(result::add)
		}
		return result
	}
	
	/**
	 * Iterate through the cursor and apply `converter` function on each element
	 * */
	fun readAll(converter: (PrimitivesReader) -> Unit)
	{
		// Like readToList, this consumes the cursor from its current position and leaves it past
		// the last row.
		while (cursor.moveToNext())
		{
			converter(this)
		}
	}
}

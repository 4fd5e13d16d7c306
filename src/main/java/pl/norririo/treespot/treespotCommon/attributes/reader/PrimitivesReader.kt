package pl.norririo.treespot.treespotCommon.attributes.reader

import java.text.SimpleDateFormat
import java.util.Date

/**
 * This interface is managing getting attributes from some place. Doesn't really matter where
 *
 * [CursorPrimitivesReader] get data from [android.database.Cursor]
 * */

interface PrimitivesReader
{
	// Nullable here although the cursor implementation declares a non-null String.
	fun getString(key: String): String?
	fun getInt(column: String): Int
	// Null means the column holds SQL NULL, as opposed to zero.
	fun getNullableInt(column: String): Int?
	fun getDouble(column: String): Double
	fun getBoolean(column: String): Boolean
	fun getNullableBoolean(column: String): Boolean?
	fun getDate(column: String, dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")): Date?
}

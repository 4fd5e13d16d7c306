/*
 * Gives one view over a database row. Typed reads go to a CursorPrimitivesReader over the same
 * cursor. add writes extra values into the map the caller passed in, so the caller sees them; the
 * reads never look at that map.
 */
package pl.norririo.treespot.treespotCommon.attributes.interferer

import android.database.Cursor
import java.text.SimpleDateFormat
import java.util.Date
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

/**
 * This class gets attributes from Cursor and lets add extra attributes to them
 * */

class CursorPrimitivesModifier(private val cursor: Cursor, private val attributes: HashMap<String, Any>) :
	PrimitivesModifier
{
	// Shares the cursor, so each read uses whatever row the caller has moved it to.
	private val cursorAttributesReader = CursorPrimitivesReader(cursor)
	
	override fun add(key: String, value: Any)
	{
		// Replaces any earlier value under the same key.
		attributes[key] = value
	}
	
	override fun getString(column: String): String = cursorAttributesReader.getString(column)
	override fun getInt(column: String): Int = cursorAttributesReader.getInt(column)
	override fun getNullableInt(column: String): Int? = cursorAttributesReader.getNullableInt(column)
	override fun getDouble(column: String): Double = cursorAttributesReader.getDouble(column)
	override fun getBoolean(column: String): Boolean = cursorAttributesReader.getBoolean(column)
	override fun getNullableBoolean(column: String): Boolean? = cursorAttributesReader.getNullableBoolean(column)
	override fun getDate(column: String, dateFormat: SimpleDateFormat): Date? = cursorAttributesReader.getDate(column, dateFormat)
}

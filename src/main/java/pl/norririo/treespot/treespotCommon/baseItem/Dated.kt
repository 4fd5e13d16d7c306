package pl.norririo.treespot.treespotCommon.baseItem

import java.util.Date

/**
 * This interface should you implement if your database models has
 * dateAdd, dateModify columns
 * */
interface Dated
{
	// Non-null, so implementers must supply a date even when the column is empty.
	val dateAdd: Date
	val dateModify: Date
}

package pl.norririo.treespot.treespotCommon.baseItem

import java.util.Date

/**
 * This interface should you implement if your database models has
 * dateAdd, dateModify columns
 * */
interface Dated
{
	// Null when the column is empty.
	val dateAdd: Date?
	val dateModify: Date?
}

package pl.norririo.treespot.treespotCommon.baseItem

import java.text.SimpleDateFormat
import java.util.Date

/**
 * This interface should implement all db models
 * that could take place at some arbitrary time
 * */

interface Eventable
{
	fun createStartTimeString(): String = createTimeString(startDate)
	fun createEndTimeString(): String = createTimeString(endDate)
	// Midnight is treated as a date with no time, so the time part is dropped, e.g. "3 May 2021"
	// instead of "3 May 2021, 00:00".
	private fun createTimeString(date: Date): String = (if (date.hours == 0 && date.minutes == 0)
		SimpleDateFormat("d MMMM yyyy")
	else
		SimpleDateFormat("d MMMM yyyy, HH:mm")).format(date)
	
	val startDate: Date
	val endDate: Date
}

/*
 * Parses date strings with SimpleDateFormat, using a given format or a default with or without the
 * time.
 */
package pl.norririo.framework.guide.extensions

import java.text.SimpleDateFormat
import java.util.Date

fun String.toTreespotDate(dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")): Date {
	return toDate(dateFormat)
}

fun String.toDateWithoutHours(dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")): Date {
	return dateFormat.parse(this)
}

/**
 * parse throws ParseException when the text does not match the format.
 */
fun String.toDate(dateFormat: SimpleDateFormat): Date = dateFormat.parse(this)

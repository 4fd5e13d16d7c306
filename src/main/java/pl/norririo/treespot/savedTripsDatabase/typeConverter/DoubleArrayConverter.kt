/*
 * Room type converter that stores a Double array as one space-separated string and parses it back.
 */
package pl.norririo.treespot.savedTripsDatabase.typeConverter

import androidx.room.TypeConverter

class DoubleArrayConverter {

    /**
     * Repeated spaces leave empty tokens, which are skipped before parsing.
     */
    @TypeConverter
    fun toDoubleArray(stringValue: String): Array<Double> =
        stringValue.split(' ').filter { it.isNotEmpty() }.map { it.toDouble() }.toTypedArray()

    @TypeConverter
    fun toString(arrayValue: Array<Double>): String = arrayValue.joinToString(" ")
}

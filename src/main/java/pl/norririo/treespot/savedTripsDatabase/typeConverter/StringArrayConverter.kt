package pl.norririo.treespot.savedTripsDatabase.typeConverter

import androidx.room.TypeConverter

class StringArrayConverter {

    @TypeConverter
    fun toDoubleArray(stringValue: String): Array<String> = stringValue.split(' ').toTypedArray()

    @TypeConverter
    fun toString(arrayValue: Array<String>): String = arrayValue.joinToString(" ")
}

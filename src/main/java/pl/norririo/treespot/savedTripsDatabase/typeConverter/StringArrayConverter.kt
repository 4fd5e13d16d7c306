/*
 * Room type converter that stores a String array as a JSON list and decodes it back.
 */
package pl.norririo.treespot.savedTripsDatabase.typeConverter

import androidx.room.TypeConverter
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class StringArrayConverter {

    /**
     * The stored text must be a JSON array of strings, or decoding throws.
     */
    @TypeConverter
    fun toDoubleArray(stringValue: String): Array<String> = Json.decodeFromString<List<String>>(stringValue).toTypedArray()

    /**
     * JSON keeps spaces and quotes inside elements intact.
     */
    @TypeConverter
    fun toString(arrayValue: Array<String>): String = Json.encodeToString(arrayValue.toList())
}

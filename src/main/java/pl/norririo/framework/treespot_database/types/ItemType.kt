/*
 * Maps each item kind to a lowercase text label; toString returns that label, and fromString
 * passes the values and ERROR to EnumConverter.
 */
package pl.norririo.framework.treespot_database.types

import pl.norririo.library.android_utils_library.EnumConverter

enum class ItemType(val text: String) {
    PLACE("object"),
    TRIP("trip"),
    EVENT("event"),
    ARTICLE("article"),
    ERROR("error");

    override fun toString(): String {
        return text
    }

    companion object {
        fun fromString(string: String): ItemType {
            return EnumConverter(ERROR).convert(values(), string)
        }
    }
}

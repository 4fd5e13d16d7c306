/*
 * Lists content categories, each pairing a text form with a string resource id, and converts text
 * back into a category.
 */
package pl.norririo.treespot.coretreespotbridge.category

import pl.norririo.library.android_utils_library.EnumConverter
import pl.norririo.treespot.coretreespotbridge.R

enum class CategoryType(val text: String, val textId: Int) {
    PLACE("object", R.string.category_type_object),
    TRIP("trip", R.string.category_type_trip),
    EVENT("event", R.string.category_type_event),
    ARTICLE("article", R.string.category_type_article),
    SHOW("show", R.string.category_type_error),
    ERROR("error", R.string.category_type_error);

    /**
     * Returning text means PLACE prints as "object", the same text putCategoryType stores.
     */
    override fun toString(): String = text

    companion object {
        fun fromString(string: String): CategoryType {
            // Matching is left to EnumConverter over all values, with ERROR passed as the default.
            return EnumConverter(default = ERROR).convert(
                enums = values(),
                text = string,
            )
        }
    }
}

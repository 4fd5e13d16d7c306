/*
 * Maps text back to an enum entry by toString, falling back to a fixed default.
 */
package pl.norririo.library.android_utils_library

/**
 * Finds the enum whose toString equals the text exactly (case-sensitive); text matching no entry
 * gives default.
 */
class EnumConverter<T : Enum<T>>(val default: T) {

    fun convert(enums: Array<T>, text: String): T {
        return enums.firstOrNull { it.toString() == text } ?: default
    }
}

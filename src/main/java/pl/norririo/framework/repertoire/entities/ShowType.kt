/*
 * Maps each show kind to the text it is stored under, and back again; toString returns that text,
 * so string templates print it.
 */
package pl.norririo.framework.repertoire.entities

import pl.norririo.library.android_utils_library.EnumConverter

enum class ShowType(val text: String){

    FILM("movie"),
    SPECTACLE("play"),
    ;

    companion object {
        fun fromString(string: String): ShowType {
            val converter = EnumConverter(FILM)
            return converter.convert(values(), string)
        }
    }

    override fun toString(): String {
        return text
    }
}

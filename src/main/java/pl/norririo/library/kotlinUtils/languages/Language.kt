/*
 * Enum of supported languages, each holding an upper-case two-letter code, serialized through
 * LanguageCodeSerializer as that code.
 */
package pl.norririo.library.kotlinUtils.languages

import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable(with = LanguageCodeSerializer::class)
enum class Language(val languageCode: String) {
    POLISH("PL"),
    ENGLISH("EN"),
    FRENCH("FR"),
    GERMAN("DE"),
    ITALIAN("IT"),
    CZECH("CS"),
    SLOVAK("SK"),
    RUSSIAN("RU"),
    LITHUANIAN("LT"),
    ROMANIAN("RO"),
    UKRAINIAN("UK");

    companion object {
        fun fromCode(code: String): Language? {
            // Upper-casing makes lookup case-insensitive, so "en" and "En" both give ENGLISH; an
            // unknown code gives null.
            val upperCode = code.uppercase(Locale.getDefault())
            return values().find { it.languageCode == upperCode }
        }
    }
}

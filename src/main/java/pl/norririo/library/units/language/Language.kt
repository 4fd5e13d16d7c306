/*
 * Language codes; convert finds an exact, case-sensitive match for the code and falls back to En
 * otherwise.
 */
package pl.norririo.library.units.language

enum class Language(val lang: String) {
    Pl("pl"),
    En("en"),
    De("de"),
    Cz("cz"),
    Cs("cs"),
    Fr("fr"),
    Ru("ru"),
    Sk("sk");

    companion object {

        fun convert(lang: String): Language =
            Language.values().find { it.lang == lang } ?: En
    }
}

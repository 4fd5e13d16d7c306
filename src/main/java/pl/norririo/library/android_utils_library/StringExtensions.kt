package pl.norririo.library.android_utils_library

fun String.removePolishSignsAndLowerCase(): String {
    // Each char is lowercased before the map lookup, so uppercase letters like 'Ł' also fold, e.g.
    // "Łódź" becomes "lodz".
    return toCharArray().joinToString("") { char ->
        replacementMap[char.lowercaseChar()]?.toString() ?: char.lowercaseChar().toString()
    }
}
fun String.removeHTTPandHTTPS(): String {
    return this.replace("http://", "").replace("https://", "")
}
fun String.removeWWW(): String {
    // Removes every occurrence, not only a leading one.
    return replace("www.", "")
}

// Lowercase Polish diacritics mapped to their plain ASCII letters.
val replacementMap = mapOf(
    'ą' to 'a',
    'ć' to 'c',
    'ę' to 'e',
    'ł' to 'l',
    'ń' to 'n',
    'ó' to 'o',
    'ś' to 's',
    'ź' to 'z',
    'ż' to 'z'
)

// Removes one leading and one trailing double quote, if present.
fun String.trimBackslashSigns(): String {
    if (isEmpty()) return this

    val stringBuilder = StringBuilder(this)

    if (stringBuilder.firstOrNull().toString() == "\"") stringBuilder.replace(0, 1, "")

    if (stringBuilder.lastOrNull().toString() == "\""
    ) stringBuilder.replace(stringBuilder.length - 1, stringBuilder.length, "")

    return stringBuilder.toString()
}

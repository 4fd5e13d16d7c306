package pl.norririo.library.searchLibrary.result

private val replacementMap = mapOf(
    'ą' to 'a',
    'ć' to 'c',
    'ę' to 'e',
    'ł' to 'l',
    'ń' to 'n',
    'ó' to 'o',
    'ś' to 's',
    'ź' to 'z',
    'ż' to 'z',
)

fun String.removePolishSignsAndLowerCase(): String {
    return buildString {
        for (charIndex in this@removePolishSignsAndLowerCase) {
            // Lowercasing runs before the lookup, so uppercase letters also lose
            // their diacritic: "Łódź" becomes "lodz".
            append(charIndex.lowercaseChar().let { replacementMap[it] ?: it })
        }
    }
}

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
            // The lookup runs before lowercasing, so uppercase letters are lowercased but keep
            // their diacritic: "Łódź" becomes "łodz".
            append((replacementMap[charIndex] ?: charIndex).lowercaseChar())
        }
    }
}

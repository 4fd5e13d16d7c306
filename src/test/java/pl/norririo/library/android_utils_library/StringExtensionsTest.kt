/*
 * Checks that removePolishSignsAndLowerCase lowercases text and replaces each Polish diacritic
 * letter, upper or lower case, with its plain Latin letter.
 */
package pl.norririo.library.android_utils_library

import org.junit.Assert.assertEquals
import org.junit.Test

class StringExtensionsTest {

    @Test
    fun polishSignsAndCaseAreIgnoredWhenMatching() {
        assertEquals("zazolc gesla jazn", "Zażółć GĘŚLĄ Jaźń".removePolishSignsAndLowerCase())
        assertEquals("lodz", "ŁÓDŹ".removePolishSignsAndLowerCase())
        assertEquals("Kraków".removePolishSignsAndLowerCase(), "krakow".removePolishSignsAndLowerCase())
    }
}

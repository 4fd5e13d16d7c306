/*
 * Runs NameQueryFilter over a few Polish place names. Matching ignores case and Polish diacritics,
 * and every query word must be contained in some word of the key. filterLimit then applies
 * NumberLimit or NoLimit to the matches in their original order.
 */
package pl.norririo.library.searchLibrary.filter

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.library.searchLibrary.result.NamedResult

class NameQueryFilterTest {

    private class Named(override val queryKey: String) : NamedResult

    private val elements = listOf(Named("Kraków Rynek"), Named("Biała Góra"), Named("Krakowska Brama"), Named("Tarnów"))

    private fun keys(query: String, limit: Limit) =
        NameQueryFilter<Named>(query).filterLimit(elements, limit).map { it.queryKey }

    @Test
    fun matchingIgnoresCaseAndPolishSigns() {
        assertEquals(listOf("Kraków Rynek", "Krakowska Brama"), keys("KRAKOW", NoLimit))
        // a capital letter with a Polish sign loses the sign too
        assertEquals(listOf("Łódź"), NameQueryFilter<Named>("lodz").filter(listOf(Named("Łódź"), Named("Tarnów"))).map { it.queryKey })
    }

    @Test
    fun everyQueryWordMustBeInSomeWord() {
        assertEquals(listOf("Biała Góra"), keys("gora bia", NoLimit))
        // "gora" is found in Góra, but "rynek" is in no word of that key, and no key holds both
        // words, so nothing passes.
        assertEquals(emptyList<String>(), keys("gora rynek", NoLimit))
    }

    @Test
    fun numberLimitKeepsFirstMatches() {
        assertEquals(listOf("Kraków Rynek"), keys("krak", NumberLimit.of(1)))
    }

    @Test
    fun noLimitKeepsAllMatches() {
        // An empty query has no words that could fail to match, so all four elements pass.
        assertEquals(4, keys("", NoLimit).size)
    }
}

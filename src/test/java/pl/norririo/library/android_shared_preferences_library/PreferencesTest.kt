/*
 * Properties delegated to BoolPref, IntPref, LongPref and StringPref must read their declared
 * defaults until assigned. Values assigned through one instance must be read back by a second
 * instance opened under the same preferences name.
 */
package pl.norririo.library.android_shared_preferences_library

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    private class TestPreferences(context: Context) : Preferences("TEST_PREFERENCES", context) {
        var flag by BoolPref("flag", true)
        var count by IntPref("count", 1)
        var time by LongPref("time", 2)
        var text by StringPref("text", "none")
    }

    @Test
    fun valuesReadDefaultsUntilWrittenThenPersist() {
        val context = RuntimeEnvironment.getApplication()
        val first = TestPreferences(context)
        assertEquals(listOf(true, 1, 2L, "none"), listOf(first.flag, first.count, first.time, first.text))

        first.flag = false
        first.count = 5
        // The value exceeds Int.MAX_VALUE (2147483647), so reading it back whole shows that
        // LongPref keeps all 64 bits.
        first.time = 1_700_000_000_000L
        first.text = "pl"

        val second = TestPreferences(context)
        assertEquals(listOf(false, 5, 1_700_000_000_000L, "pl"), listOf(second.flag, second.count, second.time, second.text))
    }
}

/*
 * Saves two payloads under the same name and checks that each save returns a different key. A
 * fresh Keychain instance must load each payload back by its own key, so the second save does not
 * overwrite the first.
 */
package pl.norririo.library.android_shared_preferences_library.security

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeychainTest {

    @Test
    fun savedDataLoadsBackUnderItsOwnKey() {
        val context = RuntimeEnvironment.getApplication()
        val firstKey = Keychain(context, "TOKEN").saveData("{\"user\":\"a\"}")
        val secondKey = Keychain(context, "TOKEN").saveData("{\"user\":\"b\"}")

        assertNotEquals(firstKey, secondKey)
        assertEquals("{\"user\":\"a\"}", Keychain(context, "TOKEN").loadData(firstKey))
        assertEquals("{\"user\":\"b\"}", Keychain(context, "TOKEN").loadData(secondKey))
    }
}

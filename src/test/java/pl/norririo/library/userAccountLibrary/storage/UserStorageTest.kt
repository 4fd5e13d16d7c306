/*
 * Stores a TestUser through DoubleCheckUserStorage, which pairs a SharedPreferences store named
 * keychain with the default PreferencesUserStorage. The account is read back through freshly built
 * instances, showing that it persists and that setting null clears it. A second test writes only
 * the default store and shows that a read through the pair falls back to it.
 */
package pl.norririo.library.userAccountLibrary.storage

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration

@RunWith(RobolectricTestRunner::class)
class UserStorageTest {

    /**
     * The token doubles as the string representation, so loadFromStringRepresentation in
     * configuration rebuilds an equal data class instance.
     */
    private data class TestUser(override val token: String) : UserData {
        override fun toStringRepresentation(): String = token
    }

    private val configuration = object : UserAccountConfiguration<TestUser> {
        override fun loadFromStringRepresentation(stringRepresentation: String) =
            TestUser(stringRepresentation)
    }

    private val context = RuntimeEnvironment.getApplication()

    private fun preferencesStorage(name: String) = PreferencesUserStorage(
        context.getSharedPreferences(name, Context.MODE_PRIVATE), configuration
    )

    private fun doubleCheckStorage() = DoubleCheckUserStorage(
        preferencesStorage("keychain"), PreferencesUserStorage(context, configuration), configuration
    )

    @Test
    fun accountSurvivesANewStorageAndSignOutClearsIt() {
        doubleCheckStorage().userAccount = TestUser("abc")

        assertEquals(TestUser("abc"), doubleCheckStorage().userAccount)

        doubleCheckStorage().userAccount = null

        assertNull(doubleCheckStorage().userAccount)
    }

    @Test
    fun readFallsBackToPreferencesWhenKeychainIsEmpty() {
        PreferencesUserStorage(context, configuration).userAccount = TestUser("old")

        assertEquals(TestUser("old"), doubleCheckStorage().userAccount)
    }
}

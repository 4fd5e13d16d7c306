/*
 * Exercises user storage in SharedPreferences: a plain preferences store, and a double-check store
 * that combines a preferences file named keychain with the default store. Each call to
 * doubleCheckStorage builds fresh objects, so every read has to come from what an earlier instance
 * persisted, not from memory. The last test starts the account module through its initializer and
 * checks that a sign-in on the returned account is seen through the UserAccount that Koin hands
 * out.
 */
package pl.norririo.library.userAccountLibrary.storage

import android.content.Context
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserAccountContentProvider
import pl.norririo.library.userAccountLibrary.UserAccountInitialization
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration

@RunWith(RobolectricTestRunner::class)
class UserStorageTest {

    /**
     * The token is its own string form, so loadFromStringRepresentation rebuilds an equal
     * TestUser, with equality coming from the data class.
     */
    private data class TestUser(override val token: String) : UserData {
        override fun toStringRepresentation(): String = token
    }

    private val configuration = object : UserAccountConfiguration<TestUser> {
        override fun loadFromStringRepresentation(stringRepresentation: String) =
            TestUser(stringRepresentation)
    }

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each name selects its own private preferences file.
     */
    private fun preferencesStorage(name: String) = PreferencesUserStorage(
        context.getSharedPreferences(name, Context.MODE_PRIVATE), configuration
    )

    /**
     * The first store is the keychain file and the second the default preferences store; one
     * configuration serializes both.
     */
    private fun doubleCheckStorage() = DoubleCheckUserStorage(
        preferencesStorage("keychain"), PreferencesUserStorage(context, configuration), configuration
    )

    @Test
    fun accountSurvivesANewStorageAndSignOutClearsIt() {
        doubleCheckStorage().userAccount = TestUser("abc")

        assertEquals(TestUser("abc"), doubleCheckStorage().userAccount)

        // Writing null signs out; since reads fall back to the preferences store, the null read
        // afterwards shows that both stores were cleared.
        doubleCheckStorage().userAccount = null

        assertNull(doubleCheckStorage().userAccount)
    }

    @Test
    fun readFallsBackToPreferencesWhenKeychainIsEmpty() {
        // Only the default store is written, leaving the keychain file empty.
        PreferencesUserStorage(context, configuration).userAccount = TestUser("old")

        assertEquals(TestUser("old"), doubleCheckStorage().userAccount)
    }

    @Test
    fun aSignInOnTheInitializedAccountReachesTheInjectedOne() {
        // The provider's context is set before initialization, and stopKoin clears any Koin left
        // by earlier tests so initialize can start its own.
        UserAccountContentProvider.appContext = context
        stopKoin()
        val account = UserAccountInitialization(configuration).initialize()
        val sessions = mutableListOf<UserSession<TestUser>>()
        // The observer is attached through Koin before the sign-in, so it records every session
        // value.
        KoinContextHandler.get().get<UserAccount<TestUser>>().userSessionLiveData.observeForever { sessions += it }

        account.signIn(TestUser("abc"))
        // Idling delivers the LiveData values posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // The last recorded session must be OnSignedIn, carrying the signed-in user.
        assertEquals(TestUser("abc"), (sessions.last() as UserSession.OnSignedIn).userData)
        // Koin is stopped so the next test starts without it.
        stopKoin()
    }
}

/*
 * Keeps one user account of type T: it is serialized to a string and stored through Keychain, and
 * the key that Keychain returns is kept in a string preference. The getter returns the in-memory
 * copy first and falls back to reading and parsing the stored data. The setter saves on a non-null
 * value and clears on null.
 */
package pl.norririo.library.userAccountLibrary.storage

import android.content.Context
import pl.norririo.library.android_shared_preferences_library.Preferences
import pl.norririo.library.android_shared_preferences_library.security.Keychain
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration

class CachedKeychainUserStorage<T : UserData>(
    private val context: Context,
    private val userAccountConfiguration: UserAccountConfiguration<T>,
) : Preferences("USER_SESSION_PREFERENCES", context), UserStorage<T> {

    /**
     * In-memory copy set by both load and save; while it is null, every read of userAccount goes
     * back to the keychain.
     */
    private var cachedUserAuthorization: T? = null
    private val TOKEN = "USER_AUTH_TOKEN"
    private val USER_AUTH_KEY = "USER_AUTH_KEY"

    // Key under which the keychain holds the serialized user account
    private var userAuth by StringPref(USER_AUTH_KEY, "")

    override var userAccount: T?
        get() {
            return cachedUserAuthorization ?: loadUserAuthorization()
        }
        set(value) {
            if (value == null) {
                clearUserAuthorization()
            } else {
                saveUserAuthorization(value)
            }
        }

    private fun loadUserAuthorization(): T? {
        // An empty stored key means nothing was saved or it was cleared, so no keychain read is
        // attempted.
        return if (userAuth.isEmpty()) {
            null
        } else {
            val userInfo = Keychain(context, TOKEN).loadData(userAuth)
            val loadFromStringRepresentation =
                userAccountConfiguration.loadFromStringRepresentation(userInfo)
            cachedUserAuthorization = loadFromStringRepresentation
            loadFromStringRepresentation
        }
    }

    private fun saveUserAuthorization(userAccount: T) {
        val userInfo = userAccount.toStringRepresentation()
        // saveData returns the key the data can be read back under. Storing it in userAuth is what
        // lets a later load find the account, for example when the cache starts out null.
        val authStorageKey = Keychain(context, TOKEN).saveData(userInfo)
        cachedUserAuthorization = userAccount
        userAuth = authStorageKey
    }

    private fun clearUserAuthorization() {
        // Only the stored key and the cache are reset, so the next getter call sees an empty key
        // and returns null.
        userAuth = ""
        cachedUserAuthorization = null
    }
}

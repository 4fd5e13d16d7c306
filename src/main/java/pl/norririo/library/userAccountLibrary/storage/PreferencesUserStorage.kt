/*
 * Stores one user account of type T as a string under a fixed key in SharedPreferences, and uses
 * the configuration to parse it back. Nothing is cached, so every read of userAccount looks up the
 * string and parses it again. Writes go through apply(), which updates the in-memory preferences
 * at once and writes to disk in the background.
 */
package pl.norririo.library.userAccountLibrary.storage

import android.content.Context
import android.content.SharedPreferences
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration

public class PreferencesUserStorage<T : UserData>(
    private val preferences: SharedPreferences,
    private val userAccountConfiguration: UserAccountConfiguration<T>,
) : UserStorage<T> {

    /**
     * Opens the private preferences file named in the companion object, so every instance built
     * this way shares one file.
     */
    constructor(
        context: Context,
        userAccountConfiguration: UserAccountConfiguration<T>,
    ) : this(context.getSharedPreferences(name, Context.MODE_PRIVATE), userAccountConfiguration)

    override var userAccount: T?
        get() = loadUserInfo()
        set(value) {
            if (value == null) {
                clearUserInfo()
            } else {
                saveUserInfo(value)
            }
        }

    private fun saveUserInfo(value: T) {
        preferences.edit()
            .putString(userInfoKey, value.toStringRepresentation())
            .apply()
    }

    private fun loadUserInfo(): T? {
        // A missing key yields null without calling the parser.
        return preferences.getString(userInfoKey, null)?.let {
            userAccountConfiguration.loadFromStringRepresentation(it)
        }
    }

    private fun clearUserInfo() {
        preferences.edit()
            .remove(userInfoKey)
            .apply()
    }

    companion object {
        private const val name = "user_storage_preferences"
        public const val userInfoKey = "user_account_key"
    }
}

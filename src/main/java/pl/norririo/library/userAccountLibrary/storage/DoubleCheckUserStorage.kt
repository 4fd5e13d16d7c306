/*
 * Mirrors one account into two storages, both hidden behind the single UserStorage interface.
 */
package pl.norririo.library.userAccountLibrary.storage

import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration

/**
 * Writes the account to both storages and reads the keychain one first, falling back to
 * preferences when the keychain holds nothing.
 */
class DoubleCheckUserStorage<T : UserData>(
    private val cachedKeychainUserStorage: UserStorage<T>,
    private val preferencesUserStorage: UserStorage<T>,
    userAccountConfiguration: UserAccountConfiguration<T>,
) : UserStorage<T> {

    /**
     * Preferences are read only when the keychain storage returns null.
     */
    override var userAccount: T?
        get() = cachedKeychainUserStorage.userAccount ?: preferencesUserStorage.userAccount
        set(value) {
            // Setting null clears both storages; the keychain storage is always written before
            // preferences.
            cachedKeychainUserStorage.userAccount = value
            preferencesUserStorage.userAccount = value
        }
}

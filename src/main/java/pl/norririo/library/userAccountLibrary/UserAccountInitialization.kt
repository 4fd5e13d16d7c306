/*
 * Builds the account objects for one configuration. A DoubleCheckUserStorage combines a
 * CachedKeychainUserStorage and a PreferencesUserStorage, and a CachedPrefUserAccount sits on top
 * of it. A Koin module then exposes both objects. The two storages and the Koin start read
 * UserAccountContentProvider.appContext. Each call to initialize creates new instances rather than
 * reusing earlier ones.
 */
package pl.norririo.library.userAccountLibrary

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration
import pl.norririo.library.userAccountLibrary.storage.CachedKeychainUserStorage
import pl.norririo.library.userAccountLibrary.storage.DoubleCheckUserStorage
import pl.norririo.library.userAccountLibrary.storage.PreferencesUserStorage

internal class UserAccountInitialization<T : UserData>(
    private val userAccountConfiguration: UserAccountConfiguration<T>
) {

    fun initialize(): UserAccount<T> {
        val doubleCheckUserStorage = DoubleCheckUserStorage(
            cachedKeychainUserStorage = CachedKeychainUserStorage(
                context = UserAccountContentProvider.appContext,
                userAccountConfiguration = userAccountConfiguration
            ),
            preferencesUserStorage = PreferencesUserStorage(
                context = UserAccountContentProvider.appContext,
                userAccountConfiguration = userAccountConfiguration
            ),
            userAccountConfiguration = userAccountConfiguration
        )

        val userAccount =
            CachedPrefUserAccount(
                userStorage = doubleCheckUserStorage
            )
        // Koin registers this same instance, so the caller and the injected screens share one live data.
        initializeKoin(doubleCheckUserStorage = doubleCheckUserStorage, userAccount = userAccount)
        return userAccount
    }

    private fun initializeKoin(doubleCheckUserStorage: DoubleCheckUserStorage<T>, userAccount: CachedPrefUserAccount<T>) {
        val userModule = UserAccountModule(doubleCheckUserStorage = doubleCheckUserStorage, userAccount = userAccount).invoke()
        val modulesToLoad = listOf(userModule)
        // The load is tried first, so the module joins a Koin application the host has already
        // started. Koin is started here only when that attempt fails with IllegalStateException.
        try {
            loadKoinModules(modulesToLoad)
        } catch (e: IllegalStateException) {
            // Koin has not been started yet, so start it with this module
            startKoin {
                // The Android context is registered only in this branch; when Koin is already
                // running, whatever context the host registered stays in use.
                androidContext(UserAccountContentProvider.appContext)
                modules(modulesToLoad)
            }
        }
    }
}

/*
 * Wraps instances that are already built in a Koin module as singletons, so Koin hands out these
 * exact objects instead of constructing new ones. The storage can also be resolved as UserStorage.
 */
package pl.norririo.library.userAccountLibrary

import org.koin.dsl.bind
import org.koin.dsl.module

import pl.norririo.library.userAccountLibrary.storage.DoubleCheckUserStorage
import pl.norririo.library.userAccountLibrary.storage.UserStorage

internal class UserAccountModule<T : UserData>(
    private val doubleCheckUserStorage: DoubleCheckUserStorage<T>,
    private val userAccount: CachedPrefUserAccount<T>
) {

    fun invoke() = module {

        single {
            doubleCheckUserStorage
        } bind UserStorage::class

        // The account that initialization returns, built on the storage bound above.
        single { userAccount } bind UserAccount::class
    }
}

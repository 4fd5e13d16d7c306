package pl.norririo.library.userAccountLibrary

import org.koin.dsl.bind
import org.koin.dsl.module

import pl.norririo.library.userAccountLibrary.storage.DoubleCheckUserStorage
import pl.norririo.library.userAccountLibrary.storage.UserStorage

internal class UserAccountModule<T : UserData>(
    private val doubleCheckUserStorage: DoubleCheckUserStorage<T>
) {

    fun invoke() = module {

        single {
            doubleCheckUserStorage
        } bind UserStorage::class

        // Resolves the storage bound above, so both singletons share one DoubleCheckUserStorage.
        single { CachedPrefUserAccount<T>(get()) } bind UserAccount::class
    }
}

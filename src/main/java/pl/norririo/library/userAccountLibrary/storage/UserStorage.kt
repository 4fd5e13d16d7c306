package pl.norririo.library.userAccountLibrary.storage

import pl.norririo.library.userAccountLibrary.UserData

/**
 * Setting null removes the stored account.
 */
interface UserStorage<T : UserData> {
    var userAccount: T?
}

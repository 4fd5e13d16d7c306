package pl.norririo.library.userAccountLibrary.configuration

import pl.norririo.library.userAccountLibrary.UserData

/**
 * Tells the library how to restore the app's user data from its string representation.
 */
interface UserAccountConfiguration<T : UserData> {
    /**
     * Null means no user data could be restored from the string.
     */
    fun loadFromStringRepresentation(stringRepresentation: String): T?
}

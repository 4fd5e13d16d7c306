/*
 * Session state, either signed in with user data or signed out; token returns userData.token when
 * signed in and an empty string otherwise.
 */
package pl.norririo.library.userAccountLibrary

sealed class UserSession<T : UserData> {

    class OnSignedIn<T : UserData>(
        val userData: T
    ) : UserSession<T>()

    class OnSignedOut<T : UserData> : UserSession<T>()

    val token: String
        get() =
            when (this) {
                is OnSignedIn -> userData.token
                is OnSignedOut -> ""
            }
}

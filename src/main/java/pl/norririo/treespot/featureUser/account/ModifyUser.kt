/*
 * Applies a transformation to the signed-in user's data and passes the result to signIn; if no
 * user is signed in, nothing happens.
 */
package pl.norririo.treespot.featureUser.account

import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.UserSession

fun <T : UserData> UserAccount<T>.modifyUser(function: (T) -> T) {
    val userData = (userSession as? UserSession.OnSignedIn<T>)?.userData
    if (userData != null) {
        signIn(function(userData))
    }
}

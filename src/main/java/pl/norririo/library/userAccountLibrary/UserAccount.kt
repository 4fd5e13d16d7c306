/*
 * Exposes the current user session both directly and as observable LiveData, and signs users in
 * and out.
 */
package pl.norririo.library.userAccountLibrary

import androidx.lifecycle.LiveData

interface UserAccount<T : UserData> {
    val userSessionLiveData: LiveData<UserSession<T>>

    val userSession: UserSession<T>

    fun signIn(userData: T)

    fun signOut()
}

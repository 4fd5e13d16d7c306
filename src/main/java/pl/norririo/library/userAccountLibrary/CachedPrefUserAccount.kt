/*
 * Keeps a user account in a UserStorage and announces session changes through LiveData. The
 * constructor posts the state that is already stored. signIn and signOut first write storage and
 * then post the new OnSignedIn or OnSignedOut session. Storage holds the true state, and the
 * LiveData lags behind it until the posted value is delivered on the main thread.
 */
package pl.norririo.library.userAccountLibrary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import pl.norririo.library.userAccountLibrary.storage.UserStorage

internal class CachedPrefUserAccount<T : UserData>(
    private val userStorage: UserStorage<T>
) : UserAccount<T> {

    private val mutableUserSessionLiveData: MutableLiveData<UserSession<T>> = MutableLiveData()

    override val userSessionLiveData: LiveData<UserSession<T>> =
        mutableUserSessionLiveData

    /**
     * postValue delivers asynchronously, so userSession reads storage directly and stays current
     * until it lands.
     */
    init {
        userStorage.userAccount?.let {
            val userSessionTState: UserSession<T> =
                UserSession.OnSignedIn(it)
            mutableUserSessionLiveData.postValue(userSessionTState)
        } ?: run {
            val userSessionTState: UserSession<T> =
                UserSession.OnSignedOut()
            mutableUserSessionLiveData.postValue(userSessionTState)
        }
    }

    override fun signIn(userData: T) {
        // Storage is written before the post, so an observer that reacts to the new session reads
        // the same account through userSession.
        userStorage.userAccount = userData
        val userSessionTState: UserSession<T> = UserSession.OnSignedIn(userData)
        mutableUserSessionLiveData.postValue(userSessionTState)
    }

    override fun signOut() {
        userStorage.userAccount = null
        val userSessionTState: UserSession<T> = UserSession.OnSignedOut()
        mutableUserSessionLiveData.postValue(userSessionTState)
    }

    override val userSession: UserSession<T>
        get() = userStorage.userAccount?.let { UserSession.OnSignedIn(it) } ?: UserSession.OnSignedOut()
}

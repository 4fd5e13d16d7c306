/*
 * Contract for opening and closing the user panel and its sign-up, sign-in and account views, and
 * for observing request codes.
 */
package pl.norririo.treespot.featureUser.userPanel

import kotlinx.coroutines.flow.Flow

import pl.norririo.treespot.featureUser.requestCode.RequestCode

interface UserPanel {
    val loggedInFlow: Flow<RequestCode>
    fun openSignUp(requestCode: RequestCode? = null)
    fun openSignIn(requestCode: RequestCode? = null)
    fun open()
    fun close()
    fun openAccount()
}

/*
 * Sealed set of one-shot events the sign-in screen emits, carrying an optional request code.
 */
package pl.norririo.treespot.featureUser.signIn.viewData

import pl.norririo.treespot.featureUser.requestCode.RequestCode

sealed class SignInViewEvent {

    class SignedIn(val requestCode: RequestCode?) : SignInViewEvent()
}

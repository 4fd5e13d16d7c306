/*
 * Declares one-off sign-up outcomes, separate from the persistent view state.
 */
package pl.norririo.treespot.featureUser.signUp.viewData

sealed class SignUpViewEvent {
    /**
     * The new account is signed in.
     */
    object LoggedIn : SignUpViewEvent()
}

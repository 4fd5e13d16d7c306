/*
 * Navigation events that the user panel view model sends; the first three carry their arguments
 * and ClearState carries none.
 */
package pl.norririo.treespot.featureUser.userPanel

import pl.norririo.treespot.featureUser.requestCode.RequestCode

sealed class UserPanelEvent {
    class GoToSignUp(val requestCode: RequestCode?) : UserPanelEvent()
    class GoToSignIn(val requestCode: RequestCode?) : UserPanelEvent()
    class GoToUserAccount(val popOtherViews: Boolean) : UserPanelEvent()
    /**
     * A singleton, since it holds no data.
     */
    object ClearState : UserPanelEvent()
}

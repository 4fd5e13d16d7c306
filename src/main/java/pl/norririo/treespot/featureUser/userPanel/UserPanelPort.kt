/*
 * Host-side contract exposing the panel view model, login success reporting and control over panel
 * visibility.
 */
package pl.norririo.treespot.featureUser.userPanel

import pl.norririo.treespot.featureUser.requestCode.RequestCode

interface UserPanelPort {
    val userPanelViewModel: UserPanelViewModel

    fun successfullyLoggedIn(requestCode: RequestCode? = null)

    fun isPanelVisible(): Boolean
    fun hidePanel()

}

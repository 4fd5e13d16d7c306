/*
 * Exposes the user panel and its port from one host, so screens and the panel's fragment share
 * them.
 */
package pl.norririo.treespot.featureUser.userPanel

/**
 * Implemented by the activity that holds the user panel: the panel for screens that open it, the
 * port for the panel's own fragment.
 */
interface UserPanelProvider {
    val userPanel: UserPanel
    val port: UserPanelPort
}

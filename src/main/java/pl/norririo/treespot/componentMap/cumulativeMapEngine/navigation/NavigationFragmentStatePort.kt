/*
 * Callbacks through which navigation reports top panel visibility and its end.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.navigation

public interface NavigationFragmentStatePort {
    public fun topPanelShown()
    public fun topPanelHidden()
    public fun navigationFinished()
}

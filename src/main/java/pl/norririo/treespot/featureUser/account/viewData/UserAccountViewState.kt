package pl.norririo.treespot.featureUser.account.viewData

import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent

/**
 * Holds the signed-in user, null until loaded, and their point events.
 */
data class UserAccountViewState(
    val userData: TreespotUserData? = null,
    val pointAcquiredEvents: List<PointAcquiredEvent> = emptyList(),
) {
    /**
     * Always zero here, whatever the events hold.
     */
    val points: Int
        get() = 0
}

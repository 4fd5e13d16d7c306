package pl.norririo.treespot.featureUser.account.viewData

import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent

/**
 * Holds the signed-in user, null until loaded, their point events and the total the server gives.
 */
data class UserAccountViewState(
    val userData: TreespotUserData? = null,
    val pointAcquiredEvents: List<PointAcquiredEvent> = emptyList(),
    val points: Int = 0,
)

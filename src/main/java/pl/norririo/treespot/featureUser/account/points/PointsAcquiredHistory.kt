/*
 * Serializable points payload: total score read from the total_score key, plus the event history.
 */
package pl.norririo.treespot.featureUser.account.points

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PointsAcquiredHistory(
    @SerialName("total_score")
    val totalScore: Int,
    val history: List<PointAcquiredEvent>
)

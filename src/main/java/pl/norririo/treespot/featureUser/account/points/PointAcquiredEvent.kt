/*
 * With no id field, equalsById uses full data equality: two events match only when both name and
 * points are equal.
 */
package pl.norririo.treespot.featureUser.account.points

import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity

/**
 * One entry of the points history: what the points were given for and how many.
 */
@Serializable
data class PointAcquiredEvent(
    val name: String,
    val points: Int
) : IdentifiableEntity {

    override fun equalsById(other: IdentifiableEntity): Boolean = other == this
}

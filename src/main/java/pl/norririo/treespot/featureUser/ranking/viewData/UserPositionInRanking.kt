/*
 * Pairs a ranking entry with a flag telling whether it is the user's own row; identity checks go
 * to the wrapped entry.
 */
package pl.norririo.treespot.featureUser.ranking.viewData

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.featureUser.ranking.PositionInRanking

data class UserPositionInRanking(
    val positionInRanking: PositionInRanking,
    val isUser: Boolean,
) : IdentifiableEntity {
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return positionInRanking.equalsById(other)
    }
}

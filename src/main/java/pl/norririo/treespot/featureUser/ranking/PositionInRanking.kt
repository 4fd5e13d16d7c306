/*
 * Serializable ranking row with a login, score and place number; two rows count as the same item
 * when their logins match.
 */
package pl.norririo.treespot.featureUser.ranking

import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity

@Serializable
data class PositionInRanking(
    val login: String,
    val score: Int,
    val no: Int
) : IdentifiableEntity {

    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? PositionInRanking)?.login == login
    }

}

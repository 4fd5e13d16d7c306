/*
 * Covers the three outcomes of a ranking fetch: a list of positions, a failure with no detail, or
 * a server error carrying a RequestFailure.
 */
package pl.norririo.treespot.featureUser.ranking.repository

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.featureUser.ranking.PositionInRanking

sealed class RankingResponse {

    class Success(val positionInRanking: List<PositionInRanking>) : RankingResponse()
    object Failure : RankingResponse()
    data class ServerError(val requestFailure: RequestFailure) : RankingResponse()
}

/*
 * Declares a suspending fetch of the users' ranking.
 */
package pl.norririo.treespot.featureUser.ranking.repository

/**
 * The users' ranking, best first.
 */
interface RankingRepository {
    suspend fun getRanking(): RankingResponse
}

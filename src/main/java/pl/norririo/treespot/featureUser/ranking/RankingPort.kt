/*
 * Lets the ranking screen reach a view model owned by its host.
 */
package pl.norririo.treespot.featureUser.ranking

/**
 * Implemented by the fragment that hosts RankingFragment and owns its view model.
 */
interface RankingPort {
    val rankingViewModel: RankingViewModel
}

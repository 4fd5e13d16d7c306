/*
 * Holds the ranking screen state; every field defaults to false or null, and view results derive
 * new states through copy.
 */
package pl.norririo.treespot.featureUser.ranking.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure

data class RankingViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val error: RequestFailure? = null,
    val positionInRanking: List<UserPositionInRanking>? = null
)

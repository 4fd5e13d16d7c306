/*
 * Turns each outcome of loading the ranking into a new RankingViewState by copying the previous
 * state and overwriting its flags, error and list. Loading clears the error and list, Loaded shows
 * the list, and Error stores the failure and drops the list.
 */
package pl.norririo.treespot.featureUser.ranking.viewData

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult

internal sealed class RankingViewResult : ViewResult<RankingViewState> {

    internal class Loaded(private val positionInRanking: List<UserPositionInRanking>): RankingViewResult() {
        // The previous error is kept as it was.
        override fun toViewState(lastState: RankingViewState): RankingViewState = lastState.copy(
            isLoading = false,
            showError = false,
            showSuccess = true,
            positionInRanking = positionInRanking
        )
    }

    /**
     * Carries no data, so one object serves every load; clearing error and list stops an earlier
     * result from showing during loading.
     */
    internal object Loading: RankingViewResult() {
        override fun toViewState(lastState: RankingViewState): RankingViewState = lastState.copy(
            isLoading = true,
            showError = false,
            showSuccess = false,
            error = null,
            positionInRanking = null
        )
    }

    internal class Error(private val failure: RequestFailure): RankingViewResult() {
        override fun toViewState(lastState: RankingViewState): RankingViewState = lastState.copy(
            isLoading = false,
            showError = true,
            showSuccess = false,
            error = failure,
            positionInRanking = null
        )
    }
}

/*
 * Loads the ranking on the IO dispatcher and turns it into screen state, flagging the row whose
 * login matches the signed-in user. Each load posts Loading and then one outcome into
 * mutableResultData. The init block registers that stream with scanMap, passing an initial
 * RankingViewState and a lambda that receives the last state and each new result. Screens observe
 * only the read-only viewStateLiveData.
 */
package pl.norririo.treespot.featureUser.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.CoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.ranking.repository.RankingRepository
import pl.norririo.treespot.featureUser.ranking.repository.RankingResponse
import pl.norririo.treespot.featureUser.ranking.viewData.RankingViewResult
import pl.norririo.treespot.featureUser.ranking.viewData.RankingViewState
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

class RankingViewModel(
    private val rankingRepository: RankingRepository,
    private val userAccount: UserAccount<TreespotUserData>
) : CoroutineViewModel() {

    /**
     * A MediatorLiveData is used so that scanMap can attach mutableResultData as a source of this
     * state.
     */
    private val mutableViewStateLiveData = MediatorLiveData<RankingViewState>()
    val viewStateLiveData = mutableViewStateLiveData as LiveData<RankingViewState>
    /**
     * Results are written here with postValue from a background coroutine, and they reach the
     * screen only through the scanMap link set up in init.
     */
    private val mutableResultData = MutableLiveData<RankingViewResult>()

    init {
        mutableViewStateLiveData.scanMap(initialValue = RankingViewState(), mutableResultData)
        { lastState, result ->
            mapResultToViewState(lastState, result)
        }
    }

    private fun mapResultToViewState(
        lastState: RankingViewState,
        result: RankingViewResult
    ): RankingViewState {

        // Each result variant decides for itself how it changes the previous state.
        return result.toViewState(lastState)
    }

    override fun doStart() {
        // doStart triggers the first load, and loadRanking stays public so the screen can reload.
        loadRanking()
    }

    fun loadRanking() {
        launch(DispatcherProvider.IO) {
            // postValue is needed because this code runs off the main thread. If Loading and the
            // final result are posted before the main thread runs, LiveData delivers only the
            // later value.
            mutableResultData.postValue(RankingViewResult.Loading)
            val result = try {
                // The signed-in state is read only after a successful response. Rows keep their
                // login, score and number, and a row counts as the user's only on an exact login
                // match.
                when (val response = rankingRepository.getRanking()) {
                    is RankingResponse.Success -> when (val userSession = userAccount.userSession) {
                        is UserSession.OnSignedIn -> RankingViewResult.Loaded(
                            response.positionInRanking.map { positionInRanking ->
                                UserPositionInRanking(
                                    positionInRanking = PositionInRanking(
                                        positionInRanking.login,
                                        positionInRanking.score,
                                        positionInRanking.no
                                    ),
                                    isUser = positionInRanking.login == userSession.userData.login
                                )
                            }
                        )
                        is UserSession.OnSignedOut -> RankingViewResult.Loaded(
                            response.positionInRanking.map { positionInRanking ->
                                UserPositionInRanking(
                                    positionInRanking = PositionInRanking(
                                        positionInRanking.login,
                                        positionInRanking.score,
                                        positionInRanking.no
                                    ),
                                    isUser = false
                                )
                            }
                        )
                    }
                    // Failure carries no cause, so a bare IllegalStateException is wrapped to give
                    // the error state a RequestFailure.
                    RankingResponse.Failure -> RankingViewResult.Error(RequestFailure(IllegalStateException()))
                    is RankingResponse.ServerError -> RankingViewResult.Error(response.requestFailure)
                }
            } catch (error: Throwable) {
                // Anything thrown by the repository or the mapping ends up as an error state
                // instead of escaping the coroutine.
                RankingViewResult.Error(RequestFailure(error))
            }

            mutableResultData.postValue(result)
        }
    }
}

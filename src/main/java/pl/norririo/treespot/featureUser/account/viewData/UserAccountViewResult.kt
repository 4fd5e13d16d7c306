/*
 * Reducers of the account screen state: UserLogged swaps in the user, and HistoryLoaded swaps in
 * the events and the total points. UserNotLogged ignores the last state entirely and returns a
 * fresh default one.
 */
package pl.norririo.treespot.featureUser.account.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent

/**
 * Each result copies the last state and changes only the fields it is about.
 */
sealed class UserAccountViewResult : ViewResult<UserAccountViewState> {

    class UserLogged(private val userData: TreespotUserData) : UserAccountViewResult() {
        override fun toViewState(lastState: UserAccountViewState) = lastState.copy(userData = userData)
    }

    /**
     * Signing out drops the user together with their points and history.
     */
    object UserNotLogged : UserAccountViewResult() {
        override fun toViewState(lastState: UserAccountViewState) = UserAccountViewState()
    }

    class HistoryLoaded(
        private val history: List<PointAcquiredEvent>,
        private val totalScore: Int
    ) : UserAccountViewResult() {
        /**
         * For a state with a user and 120 points, HistoryLoaded(events, 150) keeps that user and
         * shows 150 points with the new list.
         */
        override fun toViewState(lastState: UserAccountViewState) =
            lastState.copy(pointAcquiredEvents = history, points = totalScore)
    }
}

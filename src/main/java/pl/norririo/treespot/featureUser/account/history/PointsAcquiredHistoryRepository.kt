/*
 * getAll returns either the history or the request's HttpError inside a Result, so callers branch
 * on the value to handle failure.
 */
package pl.norririo.treespot.featureUser.account.history

import com.github.michaelbull.result.Result
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.treespot.featureUser.account.points.PointsAcquiredHistory

/**
 * The signed-in user's points: their total and the events that brought them.
 */
interface PointsAcquiredHistoryRepository {
    suspend fun getAll(): Result<PointsAcquiredHistory, HttpError>
}

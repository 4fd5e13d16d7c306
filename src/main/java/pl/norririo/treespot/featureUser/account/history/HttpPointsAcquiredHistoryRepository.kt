/*
 * Fetches the user's points-acquired history over HTTP and returns any thrown failure as an
 * HttpError result.
 */
package pl.norririo.treespot.featureUser.account.history

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching

import io.ktor.client.HttpClient
import io.ktor.client.request.get

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.treespot.featureUser.account.points.PointsAcquiredHistory

class HttpPointsAcquiredHistoryRepository(
    val client: HttpClient,
) : PointsAcquiredHistoryRepository {

    /**
     * runCatching catches exceptions from the request, and mapCallError converts them, so callers
     * never see a throw.
     */
    override suspend fun getAll(): Result<PointsAcquiredHistory, HttpError> = runCatching {
        // Plain concatenation requires baseUrl to end with a slash.
        client.get<PointsAcquiredHistory>("${TreespotApplication.baseUrl}rest/user/scores")
    }.mapError { it.mapCallError() }
}

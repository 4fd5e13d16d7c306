package pl.norririo.treespot.featureUser.ranking.repository

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.mapError
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.treespot.featureUser.ranking.PositionInRanking

class HttpRankingRepository(
    private val client: HttpClient,
) : RankingRepository {

    override suspend fun getRanking(): RankingResponse {

        val result = try {
            // The base URL is joined to "api/ranking" with no separator, so it must already end
            // with a slash. The response body is deserialized directly into a list of
            // PositionInRanking.
            Ok(client.get<List<PositionInRanking>>("${TreespotApplication.baseUrl}api/ranking"))
        } catch (error: Throwable) {
            // Network, HTTP and deserialization failures all become Err, and mapCallError then
            // converts them.
            Err(error)
        }.mapError { it.mapCallError() }

        // Any call error is reported as a plain failure
        val (ranking) = result
        // Destructuring a Result gives its value for Ok and null for Err. A null here therefore
        // means the call failed, and this method never returns ServerError.
        return if (ranking != null) RankingResponse.Success(ranking) else RankingResponse.Failure
    }
}

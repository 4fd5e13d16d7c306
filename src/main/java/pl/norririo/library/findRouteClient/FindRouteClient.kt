/*
 * Failures come back as the Err side of a kotlin-result Result, carrying an HttpError.
 */
package pl.norririo.library.findRouteClient

import com.github.michaelbull.result.Result
import pl.norririo.library.httpClient.error.HttpError

/**
 * Finds the car, foot and bike routes for a specification.
 */
interface FindRouteClient {
    suspend fun findRoute(specification: RouteSpecification): Result<FoundRoutes, HttpError>
}

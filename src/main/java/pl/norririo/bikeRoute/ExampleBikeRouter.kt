/*
 * Fetches bike routes with a GET request on the injected Ktor client, sending every route point as
 * a repeated latitude and longitude query pair. findRoute passes a fixed URL to
 * requestRouteFromServer. That method wraps the call in runCatching and turns any throwable into
 * an HttpError through mapCallError. findRoute then unwraps the Result, so callers get either the
 * BikeRoutes or a thrown exception.
 */
package pl.norririo.bikeRoute

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.getOrElse
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import pl.norririo.library.bikeRoutingSdk.BikeRoutes
import pl.norririo.library.findRouteClient.RouteSpecification
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError

class ExampleBikeRouter(
    val client: HttpClient
) : BikeRouter {
    /**
     * On an error result the original exception is rethrown, or an IllegalStateException
     * describing the HttpError when there is none.
     */
    override suspend fun findRoute(specification: RouteSpecification): BikeRoutes {
        return requestRouteFromServer("https://routing.example:8443/bike-routing/routes", specification)
            .getOrElse { httpError -> throw (httpError as? HttpError.Unknown)?.cause ?: IllegalStateException(httpError.toString()) }
    }

    private suspend fun requestRouteFromServer(
        productionUrl: String,
        specification: RouteSpecification,
    ): Result<BikeRoutes, HttpError> {
        // runCatching captures any exception from the request, including a failure to deserialize
        // the body into BikeRoutes, as an Err result.
        return runCatching {
            client.get<BikeRoutes>(productionUrl) {
                parameter("latitude", specification.startPoint.latitude)
                parameter("longitude", specification.startPoint.longitude)
                // Intermediate points are sent between the start and end points, each adding
                // another latitude and longitude parameter under the same names.
                specification.additionalPoints.forEach {
                    parameter("latitude", it.latitude)
                    parameter("longitude", it.longitude)
                }
                parameter("longitude", specification.endPoint.longitude)
                parameter("latitude", specification.endPoint.latitude)
            }
        }
            .mapError { throwable ->
                throwable.mapCallError()
            }
    }
}

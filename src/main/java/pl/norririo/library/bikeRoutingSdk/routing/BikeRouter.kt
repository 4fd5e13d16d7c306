/*
 * Declares the routing contract: findRoutes yields either BikeRoutes or one of three Error cases,
 * and the companion builds the Koszalin implementation from a supplied HttpClient.
 */
package pl.norririo.library.bikeRoutingSdk.routing

import com.github.michaelbull.result.Result

import io.ktor.client.HttpClient

import pl.norririo.library.bikeRoutingSdk.BikeRoutes
import pl.norririo.library.bikeRoutingSdk.routing.areaImplementation.KoszalinBikeRouter
import pl.norririo.library.httpClient.error.HttpError

interface BikeRouter {

	suspend fun findRoutes(specification: RouteSpecification): Result<BikeRoutes, Error>

	companion object {

		fun koszalin(httpClient: HttpClient): BikeRouter = KoszalinBikeRouter(httpClient)
	}

	/**
	 * Http wraps the transport failure, while OutOfBounds and NoRouteFound are singletons carrying
	 * no data.
	 */
	sealed class Error {

		class Http(val error: HttpError) : Error()

		object OutOfBounds : Error()

		object NoRouteFound : Error()
	}
}

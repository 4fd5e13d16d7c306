/*
 * Answers route queries over HTTP. findRoutes first asks the subclass's isAllowed and, only if it
 * passes, sends one GET to url with the points as query parameters. A refused specification
 * becomes OutOfBounds with no network call, a request failure becomes Http, and an empty response
 * becomes NoRouteFound.
 */
package pl.norririo.library.bikeRoutingSdk.routing

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.takeFrom

import pl.norririo.library.bikeRoutingSdk.BikeRoutes
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError

internal abstract class HttpBikeRouter(
	private val client: HttpClient,
	private val url: String = "https://services.example/bike-routing/routes",
) : BikeRouter {

	override suspend fun findRoutes(specification: RouteSpecification): Result<BikeRoutes, BikeRouter.Error> =
		if (isAllowed(specification))
			/**
			 * mapBoth merges both branches into one Result, so a successful response can still
			 * fail in validate.
			 */
			requestRouteFromServer(url, specification)
				.mapBoth(
					success = {
						validate(it)
					},
					failure = {
						Err(BikeRouter.Error.Http(it))
					},
				)
		else
			Err(BikeRouter.Error.OutOfBounds)

	private fun validate(routes: BikeRoutes): Result<BikeRoutes, BikeRouter.Error> =
		if (routes.isEmpty)
			Err(BikeRouter.Error.NoRouteFound)
		else
			Ok(routes)

	private suspend fun requestRouteFromServer(
		url: String,
		specification: RouteSpecification,
	): Result<BikeRoutes, HttpError> =
		runCatching {
			// runCatching captures any exception from the request or from body parsing, and
			// mapCallError turns it into an HttpError.
			client.get<BikeRoutes> {
				// the parameter `url` shadows the builder's property here
				this.url.takeFrom(url)
				parameter("lat", specification.startPoint.latitude)
				parameter("lng", specification.startPoint.longitude)
				// Points go out as repeated lat/lng pairs in route order, so one additional point
				// gives three lat and three lng values, with start first and end last.
				specification.additionalPoints.forEach { altPoint ->
					parameter("lat", altPoint.latitude)
					parameter("lng", altPoint.longitude)
				}
				parameter("lat", specification.endPoint.latitude)
				parameter("lng", specification.endPoint.longitude)
			}
		}.mapError { it.mapCallError() }

	/**
	 * Subclasses define the allowed area, and returning false makes findRoutes return OutOfBounds.
	 */
	abstract fun isAllowed(specification: RouteSpecification): Boolean
}

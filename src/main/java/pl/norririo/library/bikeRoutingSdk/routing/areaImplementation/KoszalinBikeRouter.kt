/*
 * Narrows the shared HttpBikeRouter by overriding only isAllowed, so requests go through the
 * parent class unchanged.
 */
package pl.norririo.library.bikeRoutingSdk.routing.areaImplementation

import io.ktor.client.HttpClient

import pl.norririo.library.bikeRoutingSdk.routing.HttpBikeRouter
import pl.norririo.library.bikeRoutingSdk.routing.RouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds

/**
 * Routes only within the Koszalin area: every point of the specification must lie in its bounds.
 */
internal class KoszalinBikeRouter(client: HttpClient) : HttpBikeRouter(client) {

	/**
	 * Start, additional points and end are joined into one list, so both ends are still checked
	 * when there are no additional points.
	 */
	override fun isAllowed(specification: RouteSpecification): Boolean =
		bounds.isInBounds(listOf(specification.startPoint) + specification.additionalPoints + specification.endPoint)

	companion object {

		// Built once for all instances from two corner points.
		private val bounds = MapBounds.from(LatLng.create(54.10, 16.05), LatLng.create(54.26, 16.32))
	}
}

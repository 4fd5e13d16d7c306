/*
 * Fetches location results for a text query from a remote service over Ktor. The last known
 * location, when present, is added as coordinates.
 */
package pl.norririo.traseo.osmSearch

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import pl.norririo.library.poiFinder.result.LocationResult

internal class HttpOsmRepository(
    private val client: HttpClient,
    private val locationProvider: LastLocationProvider
) : OsmRepository {

    private val baseUrl = "https://services.maker.example/location-finder/locations"

    override suspend fun query(query: String): List<LocationResult> {
        // Queries under two characters, including empty ones, return an empty list without any
        // network call.
        if (query.length < 2) return emptyList()

        val location = locationProvider.get()
        val results = try {
            client.get<List<LocationResult>>(baseUrl) {
                parameter("query", query)
                parameter("province_id", 224459)
                // Coordinates are sent only when the provider returns a location; otherwise the
                // request carries just query and province_id.
                location?.let {
                    parameter("lat", location.latitude)
                    parameter("lng", location.longitude)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The error is printed and rethrown, so callers still receive the original exception.
            throw e
        }
        println(results)
        return results
    }
}

/*
 * Contract for looking up location results from a text query, suspending while it runs.
 */
package pl.norririo.traseo.osmSearch

import pl.norririo.library.poiFinder.result.LocationResult

interface OsmRepository {
    suspend fun query(query: String): List<LocationResult>
}

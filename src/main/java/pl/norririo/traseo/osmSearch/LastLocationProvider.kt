/*
 * Supplies the most recent known position, or null when none is available.
 */
package pl.norririo.traseo.osmSearch

import pl.norririo.library.latLngAlt.LatLngAlt

interface LastLocationProvider {
    suspend fun get(): LatLngAlt?
}

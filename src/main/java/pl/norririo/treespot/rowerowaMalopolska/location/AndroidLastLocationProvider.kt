/*
 * Gives the search module the last known position by reading the cached device location and
 * converting it to LatLngAlt, which may be null.
 */
package pl.norririo.treespot.rowerowaMalopolska.location

import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.traseo.osmSearch.LastLocationProvider

class AndroidLastLocationProvider : LastLocationProvider {
    override suspend fun get(): LatLngAlt? = getLastCachedLocation().toLatLngAlt()
}
